package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenHarborModule {
    static void register() {
        Modules.start("GoldenHarborModule");
    }
}
