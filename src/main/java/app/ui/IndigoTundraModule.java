package app.ui;

/** Start-up module: registers an entry of its own name. */
final class IndigoTundraModule {
    static void register() {
        Modules.start("IndigoTundraModule");
    }
}
