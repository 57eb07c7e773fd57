package app.ui;

/** A ReportTask2 task registered by ReportTask2.registerHandlers. */
final class ReportOptionsHandler extends ReportTask2 {
    ReportOptionsHandler() {
        super("ReportOptionsHandler", "");
    }
}
