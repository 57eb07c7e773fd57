package app.ui;

/** Start-up module: registers the task WindowDefaults. */
final class EmeraldBrookModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new WindowDefaults()));
    }
}
