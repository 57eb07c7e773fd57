package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldBasinModule {
    static void register() {
        Modules.start("EmeraldBasinModule");
    }
}
