package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralSummitModule {
    static void register() {
        Modules.start("CoralSummitModule");
    }
}
