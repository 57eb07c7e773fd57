package app.ui;

/** Start-up module: registers the task TableReport2. */
final class EmeraldPrairieModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TableReport2()));
    }
}
