package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralMeadowModule {
    static void register() {
        Modules.start("CoralMeadowModule");
    }
}
