package app.ui;

/** Start-up module: registers the task ContentRangeFetcher. */
final class BronzeBluffModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ContentRangeFetcher()));
    }
}
