/*
 * Named item with no behavior beyond passing an empty name to NamedItem.
 */
package app.ui;

public final class DefaultSettings extends NamedItem {
    public DefaultSettings() {
        super("");
    }
}
