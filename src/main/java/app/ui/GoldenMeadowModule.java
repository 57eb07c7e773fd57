package app.ui;

/** Start-up module: registers an entry of its own name. */
final class GoldenMeadowModule {
    static void register() {
        Modules.start("GoldenMeadowModule");
    }
}
