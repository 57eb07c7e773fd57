package app.ui;

/** Start-up module: registers the tasks of RecordBatchProcessor. */
final class AmberBrookModule {
    static void register() {
        Modules.start(RecordBatchProcessor::launch);
    }
}
