package app.ui;

/** Start-up module: registers the task TrimmingLoader. */
final class EmeraldSavannaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TrimmingLoader()));
    }
}
