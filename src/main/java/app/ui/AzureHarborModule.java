package app.ui;

/** Start-up module: registers the tasks of RemoteReport. */
final class AzureHarborModule {
    static void register() {
        Modules.start(RemoteReport::register);
    }
}
