package app.ui;

/** Start-up module: registers the task ReportPage. */
final class CrimsonForestModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ReportPage()));
    }
}
