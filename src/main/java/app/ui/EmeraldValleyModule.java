package app.ui;

/** Start-up module: registers the task TimedUrlCache. */
final class EmeraldValleyModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TimedUrlCache()));
    }
}
