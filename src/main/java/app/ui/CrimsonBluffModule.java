package app.ui;

/** Start-up module: registers the task ResourceOperation. */
final class CrimsonBluffModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ResourceOperation()));
    }
}
