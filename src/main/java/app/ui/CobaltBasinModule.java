package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltBasinModule {
    static void register() {
        Modules.start("CobaltBasinModule");
    }
}
