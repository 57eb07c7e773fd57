package app.ui;

/** Start-up module: registers an entry of its own name. */
final class IndigoPrairieModule {
    static void register() {
        Modules.start("IndigoPrairieModule");
    }
}
