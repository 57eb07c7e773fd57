package app.ui;

/** Start-up module: registers the task ZipListLoader. */
final class GarnetHarborModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ZipListLoader()));
    }
}
