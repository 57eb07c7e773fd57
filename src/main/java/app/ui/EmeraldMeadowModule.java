package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldMeadowModule {
    static void register() {
        Modules.start("EmeraldMeadowModule");
    }
}
