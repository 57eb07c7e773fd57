package app.ui;

/** Start-up module: registers the tasks of ProviderRegistryKt. */
final class AmberMesaModule {
    static void register() {
        Modules.start(ProviderRegistryKt::registerProviders);
    }
}
