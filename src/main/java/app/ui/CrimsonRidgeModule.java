package app.ui;

/** Start-up module: registers the task ReportTask3. */
final class CrimsonRidgeModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ReportTask3()));
    }
}
