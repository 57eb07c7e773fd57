package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The groups of SystemReport: all accounts (defaultName), then each category of EntryRegistry. */
public final class GroupIndex {
    public static final String defaultName = "All accounts";

    public static final Iterable<String> names = new Iterable<String>() {
        public Iterator<String> iterator() {
            List<String> all = new ArrayList<String>();
            all.add(defaultName);
            for (Row row : EntryRegistry.getInstance().getEntries()) {
                all.add(row.getName());
            }
            return all.iterator();
        }
    };

    private GroupIndex() {
    }
}
