package app.ui;

/** Start-up module: registers the task ResultPanel. */
final class CrimsonFjordModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ResultPanel()));
    }
}
