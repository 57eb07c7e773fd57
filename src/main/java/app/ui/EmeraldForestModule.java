package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldForestModule {
    static void register() {
        Modules.start("EmeraldForestModule");
    }
}
