package app.ui;

/** Start-up module: registers the task BasicLinkProfile. */
final class BronzeMeadowModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new BasicLinkProfile("", "")));
    }
}
