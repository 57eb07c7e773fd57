package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenReefModule {
    static void register() {
        Modules.start("GoldenReefModule");
    }
}
