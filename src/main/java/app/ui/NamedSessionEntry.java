package app.ui;

/** A BrowserSession site, by its name and base page. */
class NamedSessionEntry extends BrowserSession {
    NamedSessionEntry(String name, String basePath) {
        super(name, basePath);
    }
}
