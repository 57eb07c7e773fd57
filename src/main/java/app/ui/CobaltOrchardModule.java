package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltOrchardModule {
    static void register() {
        Modules.start("CobaltOrchardModule");
    }
}
