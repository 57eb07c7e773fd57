package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralForestModule {
    static void register() {
        Modules.start("CoralForestModule");
    }
}
