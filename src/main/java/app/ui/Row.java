package app.ui;

/** A category of EntryRegistry: its id and name as "id,name" (toString, parse); enabled is kept in the settings. */
public class Row {
    public static int guard;

    private int id;
    private String name = "";
    private boolean enabled;

    public static Row parse(String text) {
        Row row = new Row();
        int i = text.indexOf(',');
        row.id = Integer.parseInt(text.substring(0, i).trim());
        row.name = text.substring(i + 1);
        return row;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String toString() {
        return id + "," + name;
    }
}
