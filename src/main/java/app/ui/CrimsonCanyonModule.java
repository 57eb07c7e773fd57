package app.ui;

/** Start-up module: registers the task RecordCountRule. */
final class CrimsonCanyonModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new RecordCountRule()));
    }
}
