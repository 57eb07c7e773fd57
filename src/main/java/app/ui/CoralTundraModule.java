package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CoralTundraModule {
    static void register() {
        Modules.start("CoralTundraModule");
    }
}
