package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldFjordModule {
    static void register() {
        Modules.start("EmeraldFjordModule");
    }
}
