package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GarnetMarshModule {
    static void register() {
        Modules.start("GarnetMarshModule");
    }
}
