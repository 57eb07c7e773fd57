package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeCanyonModule {
    static void register() {
        Modules.start("BronzeCanyonModule");
    }
}
