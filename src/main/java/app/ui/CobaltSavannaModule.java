package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltSavannaModule {
    static void register() {
        Modules.start("CobaltSavannaModule");
    }
}
