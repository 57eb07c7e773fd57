package app.ui;

/** Start-up module: registers the task SettingsLoader. */
final class EbonyTundraModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new SettingsLoader()));
    }
}
