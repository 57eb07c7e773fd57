package app.ui;

/** Named values: the fields of a form, the query of a link. */
public interface NameLookup {
    boolean hasKey(String name);

    Param[] getAttributes();

    String lookup(String name);
}
