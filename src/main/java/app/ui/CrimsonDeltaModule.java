package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonDeltaModule {
    static void register() {
        Modules.start("CrimsonDeltaModule");
    }
}
