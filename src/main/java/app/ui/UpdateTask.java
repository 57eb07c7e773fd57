package app.ui;

/** After new content: the dialog takes its new size and, with an address, says where it links. */
class UpdateTask implements Runnable {
    final UpdateDialog owner;

    UpdateTask(UpdateDialog owner) {
        this.owner = owner;
    }

    public void run() {
        if (UpdateDialog.getIconUrl(owner) != null) {
            owner.getRootPane().setToolTipText(UpdateDialog.getIconUrl(owner).toString());
        }
        owner.pack();
        owner.repaint();
    }
}
