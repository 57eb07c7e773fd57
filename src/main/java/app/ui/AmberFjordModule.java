package app.ui;

/** Start-up module: registers the tasks of MonthlyStatement. */
final class AmberFjordModule {
    static void register() {
        Modules.start(MonthlyStatement::register);
    }
}
