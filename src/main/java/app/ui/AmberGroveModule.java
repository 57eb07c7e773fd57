package app.ui;

/** Start-up module: registers the tasks of LinkProfile. */
final class AmberGroveModule {
    static void register() {
        Modules.start(LinkProfile::registerProfiles);
    }
}
