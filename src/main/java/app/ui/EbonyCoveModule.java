package app.ui;

/** Start-up module: registers the task SourceLoader. */
final class EbonyCoveModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new SourceLoader()));
    }
}
