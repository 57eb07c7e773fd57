package app.ui;

/** Start-up module: registers an entry of its own name. */
final class IndigoLagoonModule {
    static void register() {
        Modules.start("IndigoLagoonModule");
    }
}
