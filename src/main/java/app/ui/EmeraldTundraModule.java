package app.ui;

/** Start-up module: registers an entry of its own name. */
final class EmeraldTundraModule {
    static void register() {
        Modules.start("EmeraldTundraModule");
    }
}
