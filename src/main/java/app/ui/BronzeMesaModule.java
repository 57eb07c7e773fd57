package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeMesaModule {
    static void register() {
        Modules.start("BronzeMesaModule");
    }
}
