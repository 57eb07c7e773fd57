package app.ui;

/** Start-up module: registers the task TotalsBuilder. */
final class EmeraldMarshModule {
    static void register() {
        Modules.start(() -> ConfigRegistry.register(new TotalsBuilder()));
    }
}
