package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltMarshModule {
    static void register() {
        Modules.start("CobaltMarshModule");
    }
}
