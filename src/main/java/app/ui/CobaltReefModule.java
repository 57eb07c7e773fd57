package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltReefModule {
    static void register() {
        Modules.start("CobaltReefModule");
    }
}
