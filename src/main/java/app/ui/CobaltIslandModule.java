package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltIslandModule {
    static void register() {
        Modules.start("CobaltIslandModule");
    }
}
