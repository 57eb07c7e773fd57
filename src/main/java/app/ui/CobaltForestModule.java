package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltForestModule {
    static void register() {
        Modules.start("CobaltForestModule");
    }
}
