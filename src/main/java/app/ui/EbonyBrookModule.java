package app.ui;

/** Start-up module: registers the task SummaryColumn. */
final class EbonyBrookModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new SummaryColumn()));
    }
}
