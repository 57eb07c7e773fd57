package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralOrchardModule {
    static void register() {
        Modules.start("CoralOrchardModule");
    }
}
