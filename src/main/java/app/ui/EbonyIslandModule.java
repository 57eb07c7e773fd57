package app.ui;

/** Start-up module: registers the task SettingsTask. */
final class EbonyIslandModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new SettingsTask()));
    }
}
