package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyMarshModule {
    static void register() {
        Modules.start("EbonyMarshModule");
    }
}
