package app.ui;

/** Start-up module: registers the tasks of ElementScoringRule. */
final class AmberForestModule {
    static void register() {
        Modules.start(ElementScoringRule::register);
    }
}
