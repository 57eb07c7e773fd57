package app.ui;

/** Start-up module: registers the task LineMetricsRule. */
final class CobaltBluffModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new LineMetricsRule()));
    }
}
