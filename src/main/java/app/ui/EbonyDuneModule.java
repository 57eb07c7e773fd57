package app.ui;

/** Start-up module: registers the task ShortArrayProcessor. */
final class EbonyDuneModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ShortArrayProcessor()));
    }
}
