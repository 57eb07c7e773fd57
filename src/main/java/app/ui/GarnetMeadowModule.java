package app.ui;

/** Start-up module: registers the tasks of RecordLoader. */
final class GarnetMeadowModule {
    static void register() {
        Modules.start(RecordLoader::registerAll);
    }
}
