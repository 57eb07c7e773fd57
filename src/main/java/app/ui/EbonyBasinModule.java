package app.ui;

/** Start-up module: registers the task StringTable2. */
final class EbonyBasinModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new StringTable2()));
    }
}
