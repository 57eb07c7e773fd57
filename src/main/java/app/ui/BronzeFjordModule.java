package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeFjordModule {
    static void register() {
        Modules.start("BronzeFjordModule");
    }
}
