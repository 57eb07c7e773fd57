package app.ui;

/** Start-up module: registers the task PolicyRule. */
final class CoralReefModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new PolicyRule()));
    }
}
