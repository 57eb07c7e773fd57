package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonSummitModule {
    static void register() {
        Modules.start("CrimsonSummitModule");
    }
}
