package app.ui;

/** Start-up module: registers the task TotalsFunction. */
final class EmeraldDuneModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TotalsFunction()));
    }
}
