package app.ui;

/** Start-up module: registers the tasks of ToolbarEntry. */
final class AzureCoveModule {
    static void register() {
        Modules.start(ToolbarEntry::registerAll);
    }
}
