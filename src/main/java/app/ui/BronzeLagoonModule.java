package app.ui;

/** Start-up module: registers the task ChannelSettings. */
final class BronzeLagoonModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ChannelSettings()));
    }
}
