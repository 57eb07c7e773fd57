package app.ui;

/** Start-up module: registers the task SettingsProcessor. */
final class EbonyForestModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new SettingsProcessor()));
    }
}
