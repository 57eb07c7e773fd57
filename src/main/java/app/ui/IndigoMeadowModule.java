package app.ui;

/** Start-up module: registers an entry of its own name. */
final class IndigoMeadowModule {
    static void register() {
        Modules.start("IndigoMeadowModule");
    }
}
