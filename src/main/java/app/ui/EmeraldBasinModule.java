package app.ui;

/** Start-up module: registers the task ValidatorForm. */
final class EmeraldBasinModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ValidatorForm()));
    }
}
