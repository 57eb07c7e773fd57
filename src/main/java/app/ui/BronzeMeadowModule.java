package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeMeadowModule {
    static void register() {
        Modules.start("BronzeMeadowModule");
    }
}
