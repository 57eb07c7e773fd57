package app.ui;

/** Start-up module: registers the task SessionTask. */
final class EbonyLagoonModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new SessionTask()));
    }
}
