package app.ui;

/** Start-up module: registers the task ScriptRule. */
final class EbonyGlacierModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ScriptRule()));
    }
}
