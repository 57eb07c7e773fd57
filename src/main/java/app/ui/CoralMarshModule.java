package app.ui;

/** Start-up module: registers the task ParameterProcessor. */
final class CoralMarshModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ParameterProcessor()));
    }
}
