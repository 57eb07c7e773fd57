package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltMesaModule {
    static void register() {
        Modules.start("CobaltMesaModule");
    }
}
