package app.ui;

/** Start-up module: registers the task CsvHeaderWriter. */
final class BronzeDeltaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new CsvHeaderWriter()));
    }
}
