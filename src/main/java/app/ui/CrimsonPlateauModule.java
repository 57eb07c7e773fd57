package app.ui;

/** Start-up module: registers the task RowReader. */
final class CrimsonPlateauModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new RowReader()));
    }
}
