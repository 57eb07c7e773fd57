package app.ui;

/** Start-up module: registers the task HostScanner. */
final class CobaltRidgeModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new HostScanner()));
    }
}
