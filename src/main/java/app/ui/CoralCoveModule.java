package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralCoveModule {
    static void register() {
        Modules.start("CoralCoveModule");
    }
}
