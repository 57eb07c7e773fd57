package app.ui;

/** Start-up module: registers the task ReportGenerator. */
final class CrimsonTundraModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ReportGenerator()));
    }
}
