package app.ui;

/** The change event of a tally. */
interface TallyEvent {
    Tally2 getTally();
}
