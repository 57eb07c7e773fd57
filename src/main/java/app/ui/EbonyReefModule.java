package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyReefModule {
    static void register() {
        Modules.start("EbonyReefModule");
    }
}
