package app.ui;

/** Start-up module: registers the tasks of SheetRowParser. */
final class AzureTundraModule {
    static void register() {
        Modules.start(SheetRowParser::register);
    }
}
