package app.ui;

/** Start-up module: registers an entry of its own name. */
final class IndigoHarborModule {
    static void register() {
        Modules.start("IndigoHarborModule");
    }
}
