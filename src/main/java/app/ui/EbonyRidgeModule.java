package app.ui;

/** Start-up module: registers the task SharedOptions. */
final class EbonyRidgeModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new SharedOptions()));
    }
}
