package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeForestModule {
    static void register() {
        Modules.start("BronzeForestModule");
    }
}
