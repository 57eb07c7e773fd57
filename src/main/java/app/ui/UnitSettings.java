package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What UnitSettingsPanel edits: an account's value and its update interval, automatic or not
 * (index into LicenseManager.thresholds; -1 is the general default), no shorter than a minimum.
 */
public class UnitSettings {
    private final Context account;
    private double amount;
    private boolean available = true;
    private boolean checked;
    private boolean optional;
    private int index = -1;
    private int minimum;
    private String defaultItem;
    private final Map<String, Item> items = new LinkedHashMap<String, Item>();

    /** The settings of an account: its value, and the interval kept under its id. */
    public UnitSettings(Context account) {
        this.account = account;
        amount = account.getValue();
        checked = Boolean.parseBoolean(LicenseManager.getSetting(key("auto"), "false"));
        index = Integer.parseInt(LicenseManager.getSetting(key("unit"), "-1"));
        optional = Boolean.parseBoolean(LicenseManager.getSetting(key("optional"), "false"));
        defaultItem = LicenseManager.getSetting(key("item"), null);
        minimum = LicenseManager.thresholds.length > 0 ? LicenseManager.thresholds[0] : 0;
    }

    private String key(String what) {
        return what + "." + account.getId();
    }

    /** Keeps the edited values: the value on the account, the interval in the settings. */
    public void store() {
        account.setValue(amount);
        LicenseManager.putSetting(key("auto"), String.valueOf(checked));
        LicenseManager.putSetting(key("unit"), String.valueOf(index));
        LicenseManager.putSetting(key("optional"), String.valueOf(optional));
        if (defaultItem != null) {
            LicenseManager.putSetting(key("item"), defaultItem);
        }
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getMinimum() {
        return minimum;
    }

    public int getType() {
        return account.getType();
    }

    public boolean isUnitBased() {
        return true;
    }

    public String getItemName() {
        return account.getLabel();
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public boolean isOptionSupported() {
        return getType() == 2;
    }

    public boolean isCustom() {
        return false;
    }

    public boolean hasItems() {
        return !items.isEmpty();
    }

    public Map<String, Item> getItems() {
        return items;
    }

    public Object getSelectedUnit() {
        return defaultItem;
    }

    public String getDefaultItem() {
        return defaultItem;
    }

    public void setDefaultItem(String item) {
        defaultItem = item;
    }
}
