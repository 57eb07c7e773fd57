package app.ui;

/** Start-up module: registers the task DefaultPreferences. */
final class BronzeMesaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new DefaultPreferences()));
    }
}
