package app.ui;

/** Start-up module: registers the tasks of ProxyRule. */
final class AmberPlateauModule {
    static void register() {
        Modules.start(ProxyRule::registerRules);
    }
}
