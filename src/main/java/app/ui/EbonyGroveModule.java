package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyGroveModule {
    static void register() {
        Modules.start("EbonyGroveModule");
    }
}
