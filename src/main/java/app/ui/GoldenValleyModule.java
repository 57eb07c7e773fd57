package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenValleyModule {
    static void register() {
        Modules.start("GoldenValleyModule");
    }
}
