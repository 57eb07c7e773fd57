package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeSummitModule {
    static void register() {
        Modules.start("BronzeSummitModule");
    }
}
