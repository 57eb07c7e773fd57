package app.ui;

/** Start-up module: registers an entry of its own name. */
final class IndigoSummitModule {
    static void register() {
        Modules.start("IndigoSummitModule");
    }
}
