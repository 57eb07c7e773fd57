package app.ui;

/** Start-up module: registers the task ContributionSummary. */
final class BronzeFjordModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ContributionSummary()));
    }
}
