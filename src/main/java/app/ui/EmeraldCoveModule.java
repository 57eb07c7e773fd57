package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldCoveModule {
    static void register() {
        Modules.start("EmeraldCoveModule");
    }
}
