package app.ui;

/** Start-up module: registers an entry of its own name. */
final class IndigoMarshModule {
    static void register() {
        Modules.start("IndigoMarshModule");
    }
}
