package app.ui;

/** Start-up module: registers an entry of its own name. */
final class CobaltValleyModule {
    static void register() {
        Modules.start("CobaltValleyModule");
    }
}
