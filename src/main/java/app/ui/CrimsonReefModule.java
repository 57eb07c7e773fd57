package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonReefModule {
    static void register() {
        Modules.start("CrimsonReefModule");
    }
}
