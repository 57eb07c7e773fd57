package app.ui;

/** Start-up module: registers the task PipeRecordReader. */
final class CoralDeltaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new PipeRecordReader()));
    }
}
