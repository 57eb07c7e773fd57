package app.ui;

/** Start-up module: registers the tasks of ResourceLoader2. */
final class CrimsonCoveModule {
    static void register() {
        Modules.start(ResourceLoader2::register);
    }
}
