package app.ui;

/** Start-up module: registers an entry of its own name. */
final class BronzeMarshModule {
    static void register() {
        Modules.start("BronzeMarshModule");
    }
}
