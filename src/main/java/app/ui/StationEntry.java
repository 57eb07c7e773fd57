package app.ui;

/** A line of a setup file: name, login, password, whether the account is on, its first day. */
class StationEntry implements CacheEntry {
    private final String text;
    private final String extraText;
    private final boolean enabled;
    private final Key key;

    StationEntry(String text, String extraText, boolean enabled, Key key) {
        this.text = text;
        this.extraText = extraText;
        this.enabled = enabled;
        this.key = key;
    }

    public String getText() {
        return text;
    }

    public String getExtraText() {
        return extraText;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Key getKey() {
        return key;
    }
}
