package app.ui;

/** Start-up module: registers the task OwnerContext. */
final class CoralOrchardModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new OwnerContext()));
    }
}
