package app.ui;

/** Start-up module: registers the task ConfigLoader2. */
final class BronzeDuneModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ConfigLoader2()));
    }
}
