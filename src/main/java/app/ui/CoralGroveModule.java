package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralGroveModule {
    static void register() {
        Modules.start("CoralGroveModule");
    }
}
