package app.ui;

/** Start-up module: registers the task ScreenController. */
final class EbonyCanyonModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ScreenController()));
    }
}
