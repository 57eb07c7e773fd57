package app.ui;

/** The ResourceLoader2 task registered by ResourceLoader2.register. */
final class ResourceLoaderTask extends ResourceLoader2 {
    ResourceLoaderTask() {
        super("ResourceLoaderTask", "");
    }
}
