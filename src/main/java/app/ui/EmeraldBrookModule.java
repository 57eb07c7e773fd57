package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldBrookModule {
    static void register() {
        Modules.start("EmeraldBrookModule");
    }
}
