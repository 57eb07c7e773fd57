package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralValleyModule {
    static void register() {
        Modules.start("CoralValleyModule");
    }
}
