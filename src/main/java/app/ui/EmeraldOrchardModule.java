package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldOrchardModule {
    static void register() {
        Modules.start("EmeraldOrchardModule");
    }
}
