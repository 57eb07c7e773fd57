package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyBrookModule {
    static void register() {
        Modules.start("EbonyBrookModule");
    }
}
