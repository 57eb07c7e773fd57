package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonFjordModule {
    static void register() {
        Modules.start("CrimsonFjordModule");
    }
}
