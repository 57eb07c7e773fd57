package app.ui;

/** Start-up module: registers the task CommitFilter. */
final class BronzeIslandModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new CommitFilter()));
    }
}
