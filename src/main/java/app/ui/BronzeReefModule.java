package app.ui;

/** Start-up module: registers the task DefaultPage. */
final class BronzeReefModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new DefaultPage()));
    }
}
