package app.ui;

/** Start-up module: registers the task ParameterParser. */
final class CoralRidgeModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ParameterParser()));
    }
}
