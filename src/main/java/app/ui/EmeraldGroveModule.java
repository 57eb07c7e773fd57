package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldGroveModule {
    static void register() {
        Modules.start("EmeraldGroveModule");
    }
}
