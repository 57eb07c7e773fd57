package app.ui;

/** A built-in entry of the registry (ProviderRegistryKt). */
final class BasicProvider extends ConfigSource {
    BasicProvider() {
        super("BasicProvider");
    }
}
