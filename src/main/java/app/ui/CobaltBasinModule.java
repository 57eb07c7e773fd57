package app.ui;

/** Start-up module: registers the task MappingPage. */
final class CobaltBasinModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new MappingPage()));
    }
}
