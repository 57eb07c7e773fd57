package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenGroveModule {
    static void register() {
        Modules.start("GoldenGroveModule");
    }
}
