package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenMesaModule {
    static void register() {
        Modules.start("GoldenMesaModule");
    }
}
