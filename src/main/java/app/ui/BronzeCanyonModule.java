package app.ui;

/** Start-up module: registers the task CachedRuleSet. */
final class BronzeCanyonModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new CachedRuleSet()));
    }
}
