package app.ui;

/** A sub-account of a CachedRuleSet account: one entry of the site's list of accounts. */
class Tally extends Context {
    Tally() {
        super("");
    }

    /** The label: the parent's login name, a space and the entry's name. */
    void setKey(String key) {
        setLabel(key);
    }

    /** The entry's name on the site. */
    void setClassName(String name) {
        setName(name);
    }
}
