package app.ui;

/** Start-up module: registers the task PeriodReport. */
final class CoralFjordModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new PeriodReport()));
    }
}
