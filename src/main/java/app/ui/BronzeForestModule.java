package app.ui;

/** Start-up module: registers the task ColumnTableLoader. */
final class BronzeForestModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ColumnTableLoader()));
    }
}
