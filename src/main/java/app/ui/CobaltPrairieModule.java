package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltPrairieModule {
    static void register() {
        Modules.start("CobaltPrairieModule");
    }
}
