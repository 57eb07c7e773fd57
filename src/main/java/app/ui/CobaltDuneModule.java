package app.ui;

/** Start-up module: registers the task ItemWeightRule. */
final class CobaltDuneModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ItemWeightRule()));
    }
}
