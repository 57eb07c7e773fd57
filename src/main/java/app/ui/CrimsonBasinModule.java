package app.ui;

/** Start-up module: registers the task RowsPanel. */
final class CrimsonBasinModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new RowsPanel()));
    }
}
