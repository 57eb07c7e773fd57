package app.ui;

/** Start-up module: registers the task TargetReporter. */
final class EmeraldOrchardModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TargetReporter()));
    }
}
