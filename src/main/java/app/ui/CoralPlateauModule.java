package app.ui;

/** Start-up module: registers the task PrefixFilter2. */
final class CoralPlateauModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new PrefixFilter2()));
    }
}
