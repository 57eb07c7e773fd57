package app.ui;

/** Start-up module: registers the tasks of RemoteLinkLoader. */
final class GarnetSummitModule {
    static void register() {
        Modules.start(RemoteLinkLoader::register);
    }
}
