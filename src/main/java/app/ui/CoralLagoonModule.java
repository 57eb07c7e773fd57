package app.ui;

/** Start-up module: registers the task OptionsWindow. */
final class CoralLagoonModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new OptionsWindow()));
    }
}
