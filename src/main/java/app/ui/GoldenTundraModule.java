package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenTundraModule {
    static void register() {
        Modules.start("GoldenTundraModule");
    }
}
