package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeBasinModule {
    static void register() {
        Modules.start("BronzeBasinModule");
    }
}
