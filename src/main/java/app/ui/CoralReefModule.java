package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralReefModule {
    static void register() {
        Modules.start("CoralReefModule");
    }
}
