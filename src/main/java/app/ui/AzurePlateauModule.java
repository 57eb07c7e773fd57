package app.ui;

/** Start-up module: registers the task AttributeEditor. */
final class AzurePlateauModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new AttributeEditor()));
    }
}
