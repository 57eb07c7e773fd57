package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltBluffModule {
    static void register() {
        Modules.start("CobaltBluffModule");
    }
}
