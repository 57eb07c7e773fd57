package app.ui;

/** Start-up module: registers the task TrimmedSuffixHandler. */
final class EmeraldDeltaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TrimmedSuffixHandler()));
    }
}
