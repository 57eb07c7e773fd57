package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenBasinModule {
    static void register() {
        Modules.start("GoldenBasinModule");
    }
}
