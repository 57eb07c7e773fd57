package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeCoveModule {
    static void register() {
        Modules.start("BronzeCoveModule");
    }
}
