package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldReefModule {
    static void register() {
        Modules.start("EmeraldReefModule");
    }
}
