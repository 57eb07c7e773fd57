package app.ui;

/** Start-up module: registers the task ParamConfig. */
final class CoralIslandModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ParamConfig()));
    }
}
