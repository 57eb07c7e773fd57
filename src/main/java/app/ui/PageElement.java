/*
 * Final Element2 subclass that only passes its text to its parent constructor.
 */
package app.ui;

public final class PageElement extends Element2 {
    private static Class selfClass = new PageElement("").getClass();

    public PageElement(String lines) {
        super(lines);
    }
}
