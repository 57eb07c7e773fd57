package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenOrchardModule {
    static void register() {
        Modules.start("GoldenOrchardModule");
    }
}
