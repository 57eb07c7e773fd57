package app.ui;

/** Start-up module: registers the task ChunkSweeper. */
final class BronzeTundraModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ChunkSweeper()));
    }
}
