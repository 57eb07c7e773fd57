package app.ui;

/** Start-up module: registers the task TokenCounter. */
final class EmeraldIslandModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TokenCounter()));
    }
}
