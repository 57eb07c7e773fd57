package app.ui;

import java.util.List;

/** An input, textarea or button field of a form. */
public class TextNode2 extends BaseComponent {
    private String value;
    private Boolean checked;

    public TextNode2(String raw) {
        super(raw);
    }

    private String type() {
        String type = getAttribute("type");
        return type == null ? "" : type.toLowerCase();
    }

    public boolean isCheckable() {
        return type().equals("checkbox") || type().equals("radio");
    }

    public boolean isChecked() {
        return checked != null ? checked.booleanValue() : hasAttribute("checked");
    }

    public void setChecked(boolean on) {
        checked = Boolean.valueOf(on);
        changed();
    }

    public boolean isDisabled() {
        return hasAttribute("disabled");
    }

    /** The value sent: the value set, else the value attribute, a textarea's text or "on". */
    @Override
    public String getSelection() {
        if (value != null) {
            return value;
        }
        if (getTagName().equalsIgnoreCase("textarea")) {
            return html();
        }
        String v = getText("value");
        return v != null ? v : isCheckable() ? "on" : "";
    }

    @Override
    public void setLabel(String label) {
        value = label;
        changed();
    }

    private void changed() {
        AttributeMap form = getView();
        if (form != null) {
            form.clearAttributes();
        }
    }

    /** True if the field is sent with its form. */
    @Override
    public boolean isReadOnly() {
        String type = type();
        return isEnabled() && !isDisabled() && hasAttribute("name") && (!isCheckable() || isChecked())
            && !type.equals("reset") && !type.equals("button") && !type.equals("file") && !type.equals("image");
    }

    @Override
    public void setChildren(List params) {
        params.add(new Param(getTitle(), getSelection()));
    }
}
