/*
 * Element2 subclass that adds no behaviour beyond forwarding its data string to the superclass.
 */
package app.ui;

public final class ElementTag extends Element2
{

    private static Class classRef = (new ElementTag("")).getClass();

    public ElementTag(String dataString)
    {
        super(dataString);
    }

}
