package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralMesaModule {
    static void register() {
        Modules.start("CoralMesaModule");
    }
}
