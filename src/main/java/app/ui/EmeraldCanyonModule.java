package app.ui;

/** Start-up module: registers the task TableLoader. */
final class EmeraldCanyonModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TableLoader()));
    }
}
