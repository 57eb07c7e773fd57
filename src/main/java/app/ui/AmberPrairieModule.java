package app.ui;

/** Start-up module: registers the tasks of ConfigLoader4. */
final class AmberPrairieModule {
    static void register() {
        Modules.start(ConfigLoader4::loadResource);
    }
}
