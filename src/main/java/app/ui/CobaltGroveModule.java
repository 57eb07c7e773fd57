package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltGroveModule {
    static void register() {
        Modules.start("CobaltGroveModule");
    }
}
