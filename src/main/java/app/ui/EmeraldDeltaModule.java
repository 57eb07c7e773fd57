package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldDeltaModule {
    static void register() {
        Modules.start("EmeraldDeltaModule");
    }
}
