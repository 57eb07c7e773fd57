/*
 * Thin MarkupTag subclass that passes its value straight to the parent constructor; classRef holds
 * its Class, obtained by building one instance at class load.
 */
package app.ui;

public final class SimpleLabel extends MarkupTag {
    private static Class classRef = new SimpleLabel("").getClass();

    public SimpleLabel(String value) {
        super(value);
    }
}
