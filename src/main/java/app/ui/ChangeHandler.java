package app.ui;

/** A tally's change notifier: its listeners get it as the event and read the tally from it. */
final class ChangeHandler extends ChangeSource implements TallyEvent {
    private final Tally2 tally;

    ChangeHandler(Tally2 tally) {
        this.tally = tally;
    }

    public Tally2 getTally() {
        return tally;
    }
}
