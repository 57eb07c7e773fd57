package app.ui;

/** Start-up module: registers the task HeaderStripRule. */
final class CobaltForestModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new HeaderStripRule()));
    }
}
