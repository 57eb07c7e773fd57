package app.ui;

/** Start-up module: registers the task ToolDialogPanel. */
final class EmeraldRidgeModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ToolDialogPanel()));
    }
}
