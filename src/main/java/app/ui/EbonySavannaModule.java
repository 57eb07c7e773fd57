package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EbonySavannaModule {
    static void register() {
        Modules.start("EbonySavannaModule");
    }
}
