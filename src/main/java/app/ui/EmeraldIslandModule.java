package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldIslandModule {
    static void register() {
        Modules.start("EmeraldIslandModule");
    }
}
