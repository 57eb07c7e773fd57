package app.ui;

/** Start-up module: registers an entry of its own name. */
final class IndigoForestModule {
    static void register() {
        Modules.start("IndigoForestModule");
    }
}
