package app.ui;

/** Start-up module: registers the task SummaryTask. */
final class EmeraldSummitModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new SummaryTask()));
    }
}
