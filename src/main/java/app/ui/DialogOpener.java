package app.ui;

/** Opens the probe's waiting dialog on the event thread. */
class DialogOpener implements Runnable {
    final ProxyProbe owner;

    DialogOpener(ProxyProbe owner) {
        this.owner = owner;
    }

    public void run() {
        ProxyProbe.openDialog(owner);
    }
}
