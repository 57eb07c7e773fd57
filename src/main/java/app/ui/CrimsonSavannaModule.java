package app.ui;

/** Start-up module: registers the task ResultSection. */
final class CrimsonSavannaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ResultSection()));
    }
}
