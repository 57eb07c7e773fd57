package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeIslandModule {
    static void register() {
        Modules.start("BronzeIslandModule");
    }
}
