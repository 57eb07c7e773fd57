package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeDuneModule {
    static void register() {
        Modules.start("BronzeDuneModule");
    }
}
