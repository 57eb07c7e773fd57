package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltCanyonModule {
    static void register() {
        Modules.start("CobaltCanyonModule");
    }
}
