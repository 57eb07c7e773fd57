package app.ui;

/** Start-up module: registers the task CsvRecordImport. */
final class BronzeSavannaModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new CsvRecordImport()));
    }
}
