package app.ui;

/** Told when a ProxyProbe has ended (done, failed or cancelled). */
public interface CompletionListener {
    void finished();
}
