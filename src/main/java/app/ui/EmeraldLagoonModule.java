package app.ui;

/** Start-up module: registers the task TableSpec. */
final class EmeraldLagoonModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TableSpec()));
    }
}
