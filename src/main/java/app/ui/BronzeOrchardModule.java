package app.ui;

/** Start-up module: registers the task ChunkCounter. */
final class BronzeOrchardModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ChunkCounter()));
    }
}
