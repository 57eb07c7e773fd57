package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltMeadowModule {
    static void register() {
        Modules.start("CobaltMeadowModule");
    }
}
