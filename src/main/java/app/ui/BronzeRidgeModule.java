package app.ui;

/** Start-up module: registers the task ConfigDefaults. */
final class BronzeRidgeModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ConfigDefaults()));
    }
}
