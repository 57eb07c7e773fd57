package app.ui;

/** Start-up module: registers the task ResultTable. */
final class CrimsonReefModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ResultTable()));
    }
}
