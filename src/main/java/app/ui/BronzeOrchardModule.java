package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeOrchardModule {
    static void register() {
        Modules.start("BronzeOrchardModule");
    }
}
