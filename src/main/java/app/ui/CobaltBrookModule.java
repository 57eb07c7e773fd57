package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltBrookModule {
    static void register() {
        Modules.start("CobaltBrookModule");
    }
}
