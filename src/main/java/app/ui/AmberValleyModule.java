package app.ui;

/** Start-up module: registers the tasks of DocumentInspector. */
final class AmberValleyModule {
    static void register() {
        Modules.start(DocumentInspector::launch);
    }
}
