package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenBluffModule {
    static void register() {
        Modules.start("GoldenBluffModule");
    }
}
