package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonBluffModule {
    static void register() {
        Modules.start("CrimsonBluffModule");
    }
}
