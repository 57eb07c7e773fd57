package app.ui;

/** Start-up module: registers the task ManifestVerifier. */
final class CobaltPlateauModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new ManifestVerifier()));
    }
}
