package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralHarborModule {
    static void register() {
        Modules.start("CoralHarborModule");
    }
}
