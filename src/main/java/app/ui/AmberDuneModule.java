package app.ui;

/** Start-up module: registers the tasks of HtmlStatementImport. */
final class AmberDuneModule {
    static void register() {
        Modules.start(HtmlStatementImport::register);
    }
}
