package app.ui;

/** A ResourceCollector registered by ResourceCollector.registerAll for downloaded content. */
final class ContentDownloadTask extends ResourceCollector {
    ContentDownloadTask(String name, String type, String sourceKey, short[] flags) {
        super(name, type, sourceKey, flags);
    }
}
