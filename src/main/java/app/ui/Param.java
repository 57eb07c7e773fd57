package app.ui;

/** A request parameter: a name and its value. */
public class Param {
    private final String name;
    private final String value;

    public Param(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getKey() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }
}
