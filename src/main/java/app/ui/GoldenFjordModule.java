package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenFjordModule {
    static void register() {
        Modules.start("GoldenFjordModule");
    }
}
