package app.ui;

/** Start-up module: registers the task ConfigFilter. */
final class BronzeMarshModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ConfigFilter()));
    }
}
