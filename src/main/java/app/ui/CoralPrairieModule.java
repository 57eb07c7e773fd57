package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralPrairieModule {
    static void register() {
        Modules.start("CoralPrairieModule");
    }
}
