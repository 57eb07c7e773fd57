package app.ui;

/** Start-up module: registers the task ConfiguredSession. */
final class BronzeCoveModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ConfiguredSession()));
    }
}
