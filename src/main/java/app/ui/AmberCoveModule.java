package app.ui;

/** Start-up module: registers the tasks of MemberSpec. */
final class AmberCoveModule {
    static void register() {
        Modules.start(MemberSpec::registerAll);
    }
}
