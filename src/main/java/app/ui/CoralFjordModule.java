package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralFjordModule {
    static void register() {
        Modules.start("CoralFjordModule");
    }
}
