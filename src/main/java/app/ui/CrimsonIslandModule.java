package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonIslandModule {
    static void register() {
        Modules.start("CrimsonIslandModule");
    }
}
