package app.ui;

/** Start-up module: registers the task FormPage. */
final class CobaltLagoonModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new FormPage()));
    }
}
