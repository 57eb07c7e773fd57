package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyOrchardModule {
    static void register() {
        Modules.start("EbonyOrchardModule");
    }
}
