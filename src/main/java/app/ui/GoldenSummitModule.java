package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenSummitModule {
    static void register() {
        Modules.start("GoldenSummitModule");
    }
}
