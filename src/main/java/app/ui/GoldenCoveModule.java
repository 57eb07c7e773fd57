package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenCoveModule {
    static void register() {
        Modules.start("GoldenCoveModule");
    }
}
