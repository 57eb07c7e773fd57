package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltFjordModule {
    static void register() {
        Modules.start("CobaltFjordModule");
    }
}
