package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonMesaModule {
    static void register() {
        Modules.start("CrimsonMesaModule");
    }
}
