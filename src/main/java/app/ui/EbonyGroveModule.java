package app.ui;

/** Start-up module: registers the task ShortProfile. */
final class EbonyGroveModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ShortProfile()));
    }
}
