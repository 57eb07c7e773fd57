package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenLagoonModule {
    static void register() {
        Modules.start("GoldenLagoonModule");
    }
}
