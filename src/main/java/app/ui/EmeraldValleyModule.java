package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldValleyModule {
    static void register() {
        Modules.start("EmeraldValleyModule");
    }
}
