package app.ui;

/** Start-up module: registers the task ReportCalculator. */
final class CrimsonOrchardModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ReportCalculator()));
    }
}
