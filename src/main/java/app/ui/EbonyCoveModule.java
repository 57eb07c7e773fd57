package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyCoveModule {
    static void register() {
        Modules.start("EbonyCoveModule");
    }
}
