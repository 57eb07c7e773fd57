package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyTundraModule {
    static void register() {
        Modules.start("EbonyTundraModule");
    }
}
