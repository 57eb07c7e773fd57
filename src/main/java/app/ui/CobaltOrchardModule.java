package app.ui;

/** Start-up module: registers the task FormPanel. */
final class CobaltOrchardModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new FormPanel()));
    }
}
