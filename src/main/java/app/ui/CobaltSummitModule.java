package app.ui;

/** Start-up module: registers the task ExtendedForm. */
final class CobaltSummitModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ExtendedForm()));
    }
}
