package app.ui;

/** Start-up module: registers the task Equipment. */
final class CobaltHarborModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new Equipment()));
    }
}
