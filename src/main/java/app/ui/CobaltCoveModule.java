package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltCoveModule {
    static void register() {
        Modules.start("CobaltCoveModule");
    }
}
