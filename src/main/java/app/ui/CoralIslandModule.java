package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralIslandModule {
    static void register() {
        Modules.start("CoralIslandModule");
    }
}
