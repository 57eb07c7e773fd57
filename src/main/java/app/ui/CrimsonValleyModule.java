package app.ui;

/** Start-up module: registers the task ReportLoader. */
final class CrimsonValleyModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ReportLoader()));
    }
}
