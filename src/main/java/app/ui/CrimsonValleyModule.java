package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonValleyModule {
    static void register() {
        Modules.start("CrimsonValleyModule");
    }
}
