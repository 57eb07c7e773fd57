package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonMarshModule {
    static void register() {
        Modules.start("CrimsonMarshModule");
    }
}
