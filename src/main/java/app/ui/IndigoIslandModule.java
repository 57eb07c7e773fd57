package app.ui;

/** Start-up module: registers an entry of its own name. */
final class IndigoIslandModule {
    static void register() {
        Modules.start("IndigoIslandModule");
    }
}
