package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonBasinModule {
    static void register() {
        Modules.start("CrimsonBasinModule");
    }
}
