package app.ui;

/** Start-up module: registers the task SummaryLoader. */
final class EmeraldHarborModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new SummaryLoader()));
    }
}
