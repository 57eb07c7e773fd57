package app.ui;

/** Start-up module: registers the task ReportTask. */
final class CrimsonIslandModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ReportTask()));
    }
}
