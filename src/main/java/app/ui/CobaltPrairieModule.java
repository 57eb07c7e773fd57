package app.ui;

/** Start-up module: registers the task FlagParser. */
final class CobaltPrairieModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new FlagParser()));
    }
}
