package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenSavannaModule {
    static void register() {
        Modules.start("GoldenSavannaModule");
    }
}
