package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltSummitModule {
    static void register() {
        Modules.start("CobaltSummitModule");
    }
}
