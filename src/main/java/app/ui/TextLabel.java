/*
 * Text element that reports holding no tags and leaves closing decisions to its parent class.
 */
package app.ui;

public final class TextLabel extends Element2 {
    private static Class classRef = new TextLabel("").getClass();

    public TextLabel(String s) {
        super(s);
    }

    @Override
    public boolean holdsAnyTag() {
        return false;
    }

    @Override
    public boolean isClosedBy(MarkupTag markupTag) {
        return super.isClosedBy(markupTag);
    }
}
