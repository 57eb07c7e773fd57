package app.ui;

/** Start-up module: registers the task SummaryReport2. */
final class EmeraldMeadowModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new SummaryReport2()));
    }
}
