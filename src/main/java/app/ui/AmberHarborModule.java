package app.ui;

/** Start-up module: registers the tasks of ArchiveLoader. */
final class AmberHarborModule {
    static void register() {
        Modules.start(ArchiveLoader::launch);
    }
}
