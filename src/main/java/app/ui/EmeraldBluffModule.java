package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldBluffModule {
    static void register() {
        Modules.start("EmeraldBluffModule");
    }
}
