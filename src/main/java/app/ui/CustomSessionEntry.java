package app.ui;

/** The BrowserSession site at an address of the user's own (its name and base page are blank, as every string table). */
class CustomSessionEntry extends BrowserSession {
    CustomSessionEntry() {
        super("", "");
    }
}
