package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralMarshModule {
    static void register() {
        Modules.start("CoralMarshModule");
    }
}
