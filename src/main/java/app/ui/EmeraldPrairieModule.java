package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldPrairieModule {
    static void register() {
        Modules.start("EmeraldPrairieModule");
    }
}
