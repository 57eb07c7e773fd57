package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldSavannaModule {
    static void register() {
        Modules.start("EmeraldSavannaModule");
    }
}
