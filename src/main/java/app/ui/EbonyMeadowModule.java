package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyMeadowModule {
    static void register() {
        Modules.start("EbonyMeadowModule");
    }
}
