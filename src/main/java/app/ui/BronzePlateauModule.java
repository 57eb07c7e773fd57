package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzePlateauModule {
    static void register() {
        Modules.start("BronzePlateauModule");
    }
}
