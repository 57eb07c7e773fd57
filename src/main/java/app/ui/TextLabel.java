package app.ui;

public final class TextLabel extends Element2 {
    private static Class classRef = new TextLabel("").getClass();

    public TextLabel(String s) {
        super(s);
    }

    @Override
    public boolean isVoid() {
        return false;
    }

    @Override
    public boolean isVoidTag(MarkupTag markupTag) {
        return super.isVoidTag(markupTag);
    }
}
