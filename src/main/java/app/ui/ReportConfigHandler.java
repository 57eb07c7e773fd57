package app.ui;

/** A ReportTask2 task registered by ReportTask2.registerHandlers. */
final class ReportConfigHandler extends ReportTask2 {
    ReportConfigHandler() {
        super("ReportConfigHandler", "");
    }
}
