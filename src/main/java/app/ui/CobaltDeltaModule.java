package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltDeltaModule {
    static void register() {
        Modules.start("CobaltDeltaModule");
    }
}
