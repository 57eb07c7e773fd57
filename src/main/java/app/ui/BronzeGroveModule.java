package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeGroveModule {
    static void register() {
        Modules.start("BronzeGroveModule");
    }
}
