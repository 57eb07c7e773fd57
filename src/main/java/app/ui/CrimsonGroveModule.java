package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonGroveModule {
    static void register() {
        Modules.start("CrimsonGroveModule");
    }
}
