package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralBluffModule {
    static void register() {
        Modules.start("CoralBluffModule");
    }
}
