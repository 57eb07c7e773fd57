package app.ui;

/** The lock under which CachedRuleSet accounts run, one at a time. */
final class LabelStore {
    static final Object labels = new Object();
}
