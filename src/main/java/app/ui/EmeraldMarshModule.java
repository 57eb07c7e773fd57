package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldMarshModule {
    static void register() {
        Modules.start("EmeraldMarshModule");
    }
}
