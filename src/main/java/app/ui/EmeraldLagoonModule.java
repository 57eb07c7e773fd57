package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldLagoonModule {
    static void register() {
        Modules.start("EmeraldLagoonModule");
    }
}
