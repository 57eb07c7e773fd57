package app.ui;

/** Start-up module: registers the task OptionForm. */
final class CoralMeadowModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new OptionForm()));
    }
}
