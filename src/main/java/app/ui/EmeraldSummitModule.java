package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldSummitModule {
    static void register() {
        Modules.start("EmeraldSummitModule");
    }
}
