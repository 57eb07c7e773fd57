package app.ui;

/** Start-up module: registers the task ProfileRecordParser. */
final class CoralBrookModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ProfileRecordParser()));
    }
}
