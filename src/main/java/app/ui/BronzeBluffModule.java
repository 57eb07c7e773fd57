package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeBluffModule {
    static void register() {
        Modules.start("BronzeBluffModule");
    }
}
