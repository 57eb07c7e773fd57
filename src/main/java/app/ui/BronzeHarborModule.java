package app.ui;

/** Start-up module: registers the task BaseRequestFilter. */
final class BronzeHarborModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new BaseRequestFilter()));
    }
}
