package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralBrookModule {
    static void register() {
        Modules.start("CoralBrookModule");
    }
}
