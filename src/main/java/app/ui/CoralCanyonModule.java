package app.ui;

/** Start-up module: registers the task OptionsPage. */
final class CoralCanyonModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new OptionsPage()));
    }
}
