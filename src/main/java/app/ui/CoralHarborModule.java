package app.ui;

/** Start-up module: registers the task NoOpProcessor. */
final class CoralHarborModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new NoOpProcessor()));
    }
}
