package app.ui;

/** Start-up module: registers the task TotalsReport. */
final class EmeraldGroveModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TotalsReport()));
    }
}
