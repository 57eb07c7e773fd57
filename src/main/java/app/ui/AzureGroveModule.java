package app.ui;

/** Start-up module: registers the tasks of ToolDefinition. */
final class AzureGroveModule {
    static void register() {
        Modules.start(ToolDefinition::registerAll);
    }
}
