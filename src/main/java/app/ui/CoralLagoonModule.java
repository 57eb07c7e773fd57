package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralLagoonModule {
    static void register() {
        Modules.start("CoralLagoonModule");
    }
}
