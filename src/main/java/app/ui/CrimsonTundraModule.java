package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CrimsonTundraModule {
    static void register() {
        Modules.start("CrimsonTundraModule");
    }
}
