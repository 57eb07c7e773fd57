package app.ui;

/** Start-up module: registers the task OptionsDialog. */
final class CoralSummitModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new OptionsDialog()));
    }
}
