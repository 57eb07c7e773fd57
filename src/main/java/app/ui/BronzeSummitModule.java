package app.ui;

/** Start-up module: registers the task BoardMove. */
final class BronzeSummitModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new BoardMove("", "")));
    }
}
