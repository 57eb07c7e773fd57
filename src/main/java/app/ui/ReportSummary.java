package app.ui;

/** A built-in entry of the registry (ProviderRegistryKt). */
final class ReportSummary extends ConfigSource {
    ReportSummary() {
        super("ReportSummary");
    }
}
