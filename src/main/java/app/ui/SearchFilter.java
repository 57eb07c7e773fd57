package app.ui;

/** An option of a select field. */
public class SearchFilter extends Element2 {
    public SearchFilter(String raw) {
        super(raw);
        closers = " option optgroup ";
    }

    public static Class getClassRef() {
        return SearchFilter.class;
    }

    /** The value sent for the option: its value attribute, else its text. */
    public String describe() {
        String v = getAttribute("value");
        return v != null ? Leaf.decode(v) : getText();
    }

    public String getValue() {
        return describe();
    }

    public String value() {
        return describe();
    }

    /** The text shown for the option. */
    public String getLabel() {
        return getText();
    }

    public String getKey() {
        return getLabel();
    }

    public boolean matchesDefault() {
        return hasAttribute("selected");
    }
}
