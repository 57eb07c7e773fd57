package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonyPlateauModule {
    static void register() {
        Modules.start("EbonyPlateauModule");
    }
}
