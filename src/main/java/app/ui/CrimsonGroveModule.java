package app.ui;

/** Start-up module: registers the task ResourceChecker. */
final class CrimsonGroveModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ResourceChecker()));
    }
}
