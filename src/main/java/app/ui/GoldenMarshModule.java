package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenMarshModule {
    static void register() {
        Modules.start("GoldenMarshModule");
    }
}
