/*
 * An Element2 subtype that passes its name straight to the parent.
 */
package app.ui;

public class NamedItem extends Element2 {
    public NamedItem(String name) {
        super(name);
    }
}
