package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeDeltaModule {
    static void register() {
        Modules.start("BronzeDeltaModule");
    }
}
