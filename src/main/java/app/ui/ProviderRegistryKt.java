/*
 * Registers BasicProvider and then ReportSummary with ConfigRegistry.
 */
package app.ui;

public final class ProviderRegistryKt {
   public static final void registerProviders() {
      ConfigRegistry.register(new BasicProvider());
      ConfigRegistry.register(new ReportSummary());
   }
}
