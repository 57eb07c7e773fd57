package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonSavannaModule {
    static void register() {
        Modules.start("CrimsonSavannaModule");
    }
}
