package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeRidgeModule {
    static void register() {
        Modules.start("BronzeRidgeModule");
    }
}
