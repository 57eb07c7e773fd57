package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyCanyonModule {
    static void register() {
        Modules.start("EbonyCanyonModule");
    }
}
