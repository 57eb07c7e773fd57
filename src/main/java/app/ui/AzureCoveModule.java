package app.ui;

/** Start-up module: registers an entry of its own name (ToolbarEntry, whose tasks it would register, is left out of the build). */
final class AzureCoveModule {
    static void register() {
        Modules.start("AzureCoveModule");
    }
}
