package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldHarborModule {
    static void register() {
        Modules.start("EmeraldHarborModule");
    }
}
