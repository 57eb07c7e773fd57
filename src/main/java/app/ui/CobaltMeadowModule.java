package app.ui;

/** Start-up module: registers the task ExecutionCountRule. */
final class CobaltMeadowModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ExecutionCountRule()));
    }
}
