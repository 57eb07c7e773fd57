package app.ui;

/** Start-up module: registers the task SheetReport. */
final class EbonyMarshModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new SheetReport()));
    }
}
