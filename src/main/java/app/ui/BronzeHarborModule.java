package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeHarborModule {
    static void register() {
        Modules.start("BronzeHarborModule");
    }
}
