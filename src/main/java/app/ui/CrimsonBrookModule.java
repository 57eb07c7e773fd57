package app.ui;

/** Start-up module: registers the task RuleListLoader. */
final class CrimsonBrookModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new RuleListLoader()));
    }
}
