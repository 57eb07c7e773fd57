package app.ui;

/** Start-up module: registers the task OptionsPanel. */
final class CoralGlacierModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new OptionsPanel()));
    }
}
