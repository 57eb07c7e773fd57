package app.ui;

/** Start-up module: registers an entry of its own name. */
final class IndigoOrchardModule {
    static void register() {
        Modules.start("IndigoOrchardModule");
    }
}
