package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenBrookModule {
    static void register() {
        Modules.start("GoldenBrookModule");
    }
}
