package app.ui;

/** Start-up module: registers the task PreferencesPage. */
final class CoralMesaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new PreferencesPage()));
    }
}
