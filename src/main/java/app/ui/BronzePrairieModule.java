package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzePrairieModule {
    static void register() {
        Modules.start("BronzePrairieModule");
    }
}
