package app.ui;

/** Start-up module: registers the task TableParser. */
final class EmeraldGlacierModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TableParser()));
    }
}
