package app.ui;

/** Start-up module: registers the tasks of FeedUpdater. */
final class AmberRidgeModule {
    static void register() {
        Modules.start(FeedUpdater::register);
    }
}
