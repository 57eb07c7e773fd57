package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonySummitModule {
    static void register() {
        Modules.start("EbonySummitModule");
    }
}
