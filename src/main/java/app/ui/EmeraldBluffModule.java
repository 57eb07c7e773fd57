package app.ui;

/** Start-up module: registers the task TotalsSource. */
final class EmeraldBluffModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TotalsSource()));
    }
}
