package app.ui;

/** Start-up module: registers the task ScoringRule. */
final class EbonySummitModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ScoringRule()));
    }
}
