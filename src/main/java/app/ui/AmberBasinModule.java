package app.ui;

/** Start-up module: registers the tasks of RatingLineParser. */
final class AmberBasinModule {
    static void register() {
        Modules.start(RatingLineParser::register);
    }
}
