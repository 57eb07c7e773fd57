package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonCoveModule {
    static void register() {
        Modules.start("CrimsonCoveModule");
    }
}
