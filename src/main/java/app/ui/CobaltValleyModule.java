package app.ui;

/** Start-up module: registers the task HeaderRule. */
final class CobaltValleyModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new HeaderRule()));
    }
}
