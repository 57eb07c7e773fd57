package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltHarborModule {
    static void register() {
        Modules.start("CobaltHarborModule");
    }
}
