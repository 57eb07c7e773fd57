package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonPrairieModule {
    static void register() {
        Modules.start("CrimsonPrairieModule");
    }
}
