package app.ui;

/** Start-up module: registers an entry of its own name. */
final class IndigoRidgeModule {
    static void register() {
        Modules.start("IndigoRidgeModule");
    }
}
