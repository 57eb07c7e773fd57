package app.ui;

/** Start-up module: registers the task TotalsReport2. */
final class EmeraldCoveModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TotalsReport2()));
    }
}
