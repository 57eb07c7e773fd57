package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenDeltaModule {
    static void register() {
        Modules.start("GoldenDeltaModule");
    }
}
