package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeTundraModule {
    static void register() {
        Modules.start("BronzeTundraModule");
    }
}
