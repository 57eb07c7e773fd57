package app.ui;

/** Start-up module: registers the task TitleImageHandler. */
final class EmeraldForestModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TitleImageHandler("")));
    }
}
