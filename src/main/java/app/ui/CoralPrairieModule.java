package app.ui;

/** Start-up module: registers the task OptionsPanel2. */
final class CoralPrairieModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new OptionsPanel2()));
    }
}
