package app.ui;

/** Start-up module: registers the task LegacyRule. */
final class CobaltGroveModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new LegacyRule()));
    }
}
