package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldMesaModule {
    static void register() {
        Modules.start("EmeraldMesaModule");
    }
}
