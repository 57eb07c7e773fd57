package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltTundraModule {
    static void register() {
        Modules.start("CobaltTundraModule");
    }
}
