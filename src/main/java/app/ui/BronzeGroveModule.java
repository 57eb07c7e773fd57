package app.ui;

/** Start-up module: registers the task ConfigLoader5. */
final class BronzeGroveModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ConfigLoader5()));
    }
}
