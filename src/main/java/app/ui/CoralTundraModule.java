package app.ui;

/** Start-up module: registers the task PageSweeper. */
final class CoralTundraModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new PageSweeper()));
    }
}
