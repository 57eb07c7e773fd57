package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonMeadowModule {
    static void register() {
        Modules.start("CrimsonMeadowModule");
    }
}
