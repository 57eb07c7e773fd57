package app.ui;

/** Start-up module: registers the task RemoteQuery. */
final class CrimsonPrairieModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new RemoteQuery("", "", new short[0], "")));
    }
}
