package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeReefModule {
    static void register() {
        Modules.start("BronzeReefModule");
    }
}
