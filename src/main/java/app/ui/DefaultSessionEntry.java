package app.ui;

/** The BrowserSession site registered by default (its name and base page are blank, as every string table). */
class DefaultSessionEntry extends BrowserSession {
    DefaultSessionEntry() {
        super("", "");
    }
}
