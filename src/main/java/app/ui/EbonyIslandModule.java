package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyIslandModule {
    static void register() {
        Modules.start("EbonyIslandModule");
    }
}
