package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonHarborModule {
    static void register() {
        Modules.start("CrimsonHarborModule");
    }
}
