package app.ui;

/** Start-up module: registers the task ProfileLoader. */
final class CoralBasinModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ProfileLoader()));
    }
}
