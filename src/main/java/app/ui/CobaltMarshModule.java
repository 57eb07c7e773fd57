package app.ui;

/** Start-up module: registers the task IndexedReport. */
final class CobaltMarshModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new IndexedReport()));
    }
}
