package app.ui;

/** Start-up module: registers the task RecordCalculator. */
final class CrimsonSummitModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new RecordCalculator()));
    }
}
