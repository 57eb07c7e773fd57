package app.ui;

/** Start-up module: registers the task SettingsPage. */
final class EbonyValleyModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new SettingsPage()));
    }
}
