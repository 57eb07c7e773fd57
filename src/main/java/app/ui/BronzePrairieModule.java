package app.ui;

/** Start-up module: registers the task ChainTask. */
final class BronzePrairieModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ChainTask()));
    }
}
