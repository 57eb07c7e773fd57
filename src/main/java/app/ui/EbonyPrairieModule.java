package app.ui;

/** Start-up module: registers the task SecureHeaderFilter. */
final class EbonyPrairieModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new SecureHeaderFilter()));
    }
}
