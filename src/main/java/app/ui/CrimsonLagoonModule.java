package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonLagoonModule {
    static void register() {
        Modules.start("CrimsonLagoonModule");
    }
}
