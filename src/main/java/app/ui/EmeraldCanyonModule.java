package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldCanyonModule {
    static void register() {
        Modules.start("EmeraldCanyonModule");
    }
}
