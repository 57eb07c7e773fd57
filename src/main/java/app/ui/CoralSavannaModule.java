package app.ui;

/** Start-up module: registers the task Placeholder. */
final class CoralSavannaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new Placeholder()));
    }
}
