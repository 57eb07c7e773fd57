package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetReefModule {
    static void register() {
        Modules.start("GarnetReefModule");
    }
}
