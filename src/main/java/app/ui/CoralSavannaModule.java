package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralSavannaModule {
    static void register() {
        Modules.start("CoralSavannaModule");
    }
}
