package app.ui;

/** Start-up module: registers the task EntryLoader. */
final class BronzeBasinModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new EntryLoader()));
    }
}
