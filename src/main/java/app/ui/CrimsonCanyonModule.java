package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonCanyonModule {
    static void register() {
        Modules.start("CrimsonCanyonModule");
    }
}
