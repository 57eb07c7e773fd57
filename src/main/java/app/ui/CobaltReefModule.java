package app.ui;

/** Start-up module: registers the task LinkSweeper. */
final class CobaltReefModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new LinkSweeper()));
    }
}
