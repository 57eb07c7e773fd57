package app.ui;

/** Start-up module: registers the tasks of ContributionRule. */
final class AmberLagoonModule {
    static void register() {
        Modules.start(ContributionRule::registerRules);
    }
}
