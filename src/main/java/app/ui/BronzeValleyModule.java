package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeValleyModule {
    static void register() {
        Modules.start("BronzeValleyModule");
    }
}
