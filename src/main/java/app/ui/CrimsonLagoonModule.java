package app.ui;

/** Start-up module: registers the task ReportBuilder. */
final class CrimsonLagoonModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ReportBuilder()));
    }
}
