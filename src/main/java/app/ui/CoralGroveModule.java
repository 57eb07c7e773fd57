package app.ui;

/** Start-up module: registers the task PathMatchLoader. */
final class CoralGroveModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new PathMatchLoader()));
    }
}
