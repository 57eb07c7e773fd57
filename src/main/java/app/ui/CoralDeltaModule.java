package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralDeltaModule {
    static void register() {
        Modules.start("CoralDeltaModule");
    }
}
