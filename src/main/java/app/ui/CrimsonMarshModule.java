package app.ui;

/** Start-up module: registers the task RequestFilter. */
final class CrimsonMarshModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new RequestFilter()));
    }
}
