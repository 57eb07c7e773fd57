package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonOrchardModule {
    static void register() {
        Modules.start("CrimsonOrchardModule");
    }
}
