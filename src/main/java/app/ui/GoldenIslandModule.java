package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenIslandModule {
    static void register() {
        Modules.start("GoldenIslandModule");
    }
}
