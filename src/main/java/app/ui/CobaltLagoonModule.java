package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltLagoonModule {
    static void register() {
        Modules.start("CobaltLagoonModule");
    }
}
