package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeSavannaModule {
    static void register() {
        Modules.start("BronzeSavannaModule");
    }
}
