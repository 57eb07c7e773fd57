package app.ui;

/** Start-up module: registers an entry of its own name. */
final class IndigoValleyModule {
    static void register() {
        Modules.start("IndigoValleyModule");
    }
}
