package app.ui;

/** Start-up module: registers the tasks of DefaultsRegistrar. */
final class AmberTundraModule {
    static void register() {
        Modules.start(DefaultsRegistrar::registerDefaults);
    }
}
