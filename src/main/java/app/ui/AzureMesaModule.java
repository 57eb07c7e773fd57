package app.ui;

/** Start-up module: registers the task Ability. */
final class AzureMesaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new Ability()));
    }
}
