package app.ui;

/** A form field made from its name and value: an input tag (hidden unless another type is given). */
public final class Pairs {
    public static TextNode2 create(String name, String value, String type) {
        return new TextNode2("<input type=\"" + type + "\" name=\"" + name + "\" value=\"" + value + "\">");
    }

    public static TextNode2 create(String name, String value) {
        return create(name, value, "hidden");
    }

    public static TextNode2 of(String name, String value) {
        return create(name, value);
    }
}
