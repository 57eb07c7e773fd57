package app.ui;

/** Start-up module: registers the task TimedMediaSource. */
final class EmeraldTundraModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TimedMediaSource()));
    }
}
