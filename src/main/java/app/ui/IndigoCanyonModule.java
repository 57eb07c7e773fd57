package app.ui;

/** Start-up module: registers an entry of its own name. */
final class IndigoCanyonModule {
    static void register() {
        Modules.start("IndigoCanyonModule");
    }
}
