package app.ui;

/** A choice of UnitSettingsPanel's item list: the label it shows. */
class Item {
    private final String label;

    Item(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
