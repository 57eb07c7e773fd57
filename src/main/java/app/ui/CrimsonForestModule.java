package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonForestModule {
    static void register() {
        Modules.start("CrimsonForestModule");
    }
}
