package app.ui;

/** Start-up module: registers the task RuleSettings. */
final class EbonyHarborModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new RuleSettings()));
    }
}
