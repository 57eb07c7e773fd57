package app.ui;

/** Start-up module: registers the task AttributeTask. */
final class AzureBasinModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new AttributeTask()));
    }
}
