package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenCanyonModule {
    static void register() {
        Modules.start("GoldenCanyonModule");
    }
}
