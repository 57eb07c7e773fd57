package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralCanyonModule {
    static void register() {
        Modules.start("CoralCanyonModule");
    }
}
