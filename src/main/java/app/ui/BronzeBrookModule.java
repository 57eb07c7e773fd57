package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeBrookModule {
    static void register() {
        Modules.start("BronzeBrookModule");
    }
}
