package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonBrookModule {
    static void register() {
        Modules.start("CrimsonBrookModule");
    }
}
