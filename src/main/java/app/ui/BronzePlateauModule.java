package app.ui;

/** Start-up module: registers the task DirectoryEntryHandler. */
final class BronzePlateauModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new DirectoryEntryHandler()));
    }
}
