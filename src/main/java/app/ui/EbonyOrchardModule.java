package app.ui;

/** Start-up module: registers the task SettingsBuilder. */
final class EbonyOrchardModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new SettingsBuilder()));
    }
}
