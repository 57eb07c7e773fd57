package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenPrairieModule {
    static void register() {
        Modules.start("GoldenPrairieModule");
    }
}
