/*
 * Thin ChildNode subclass that passes its value straight to the parent constructor; classRef holds
 * its Class, obtained by building one instance at class load.
 */
package app.ui;

public final class SimpleField extends ChildNode {
    private static Class classRef = new SimpleField("").getClass();

    public SimpleField(String value) {
        super(value);
    }
}
