package app.ui;

/** Start-up module: registers the tasks of ArchivePage. */
final class AmberMeadowModule {
    static void register() {
        Modules.start(ArchivePage::registerPages);
    }
}
