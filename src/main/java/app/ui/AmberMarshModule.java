package app.ui;

/** Start-up module: registers the tasks of FrequencyRule. */
final class AmberMarshModule {
    static void register() {
        Modules.start(FrequencyRule::registerDefaults);
    }
}
