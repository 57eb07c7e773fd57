package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenForestModule {
    static void register() {
        Modules.start("GoldenForestModule");
    }
}
