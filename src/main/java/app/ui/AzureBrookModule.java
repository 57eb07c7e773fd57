package app.ui;

/** Start-up module: registers the task AuthHandler. */
final class AzureBrookModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new AuthHandler()));
    }
}
