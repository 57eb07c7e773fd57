package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeLagoonModule {
    static void register() {
        Modules.start("BronzeLagoonModule");
    }
}
