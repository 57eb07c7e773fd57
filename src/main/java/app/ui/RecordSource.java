package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Makes the user's accounts (copies of a provider task) and keeps them as the children of
 * Context.ROOT; tells its observers (NodeIndex events) when one is added, removed or changed.
 */
public final class RecordSource extends Observable {

    private static RecordSource instance;

    public static synchronized RecordSource getInstance() {
        if (instance == null) instance = new RecordSource();
        return instance;
    }

    public void register(Observer observer) {
        addObserver(observer);
    }

    void fire(int what, Context node) {
        setChanged();
        notifyObservers(new NodeIndex(what, node));
    }

    /**
     * Makes an account from the provider task registered as type, without adding it.
     * title names the copy for a named provider; id is the account's key.
     */
    public Context createEntry(String type, String title, String id, String group, String label, String tag,
            boolean enabled, int order) {
        ZonedItem task = ConfigRegistry.getInstance().find(type);
        if (task == null) throw new IllegalArgumentException("unknown provider: " + type);
        Context c = task.copyFor(id);
        c.title = title;
        c.setGroup(group);
        c.setLabel(label);
        c.tag = tag;
        c.on = enabled;
        c.order = order;
        return c;
    }

    /** Makes an account and adds it at the top of the tree. */
    public Context addEntry(String type, String title, String id, String group, String label, String tag,
            boolean enabled, int order) {
        Context c = createEntry(type, title, id, group, label, tag, enabled, order);
        Context.ROOT.addChild(c.getId(), c, true);
        return c;
    }

    /** The account with this id, top-level first, else the first one found below. */
    public Context findEntry(String id) {
        Context c = Context.ROOT.getChild(id);
        if (c != null) return c;
        for (Context r : listRecords(false)) {
            if (r.getId().equals(id)) return r;
        }
        return null;
    }

    /** Sets the fields of the account oldId, moving it to the key id when that changed. */
    public void update(String oldId, String id, String group, String label, String tag, boolean enabled,
            int order, boolean removable) {
        Context c = findEntry(oldId);
        if (c == null) return;
        if (!id.equals(oldId)) {
            Context parent = c.getParent();
            if (parent != null) parent.children.values().remove(c);
            c.setName(id);
            if (parent != null) parent.children.put(id, c);
        }
        c.setGroup(group);
        c.setLabel(label);
        c.tag = tag;
        c.on = enabled;
        c.order = order;
        c.setRemovable(removable);
        LicenseManager.saveDataQuiet();
        fire(3, c);
    }

    /** All accounts: the top-level ones only, or the whole tree depth-first. */
    public List<Context> listRecords(boolean topOnly) {
        List<Context> out = new ArrayList<Context>();
        collect(Context.ROOT, topOnly, out);
        return out;
    }

    private static void collect(Context node, boolean topOnly, List<Context> out) {
        for (Context c : node.children.values()) {
            out.add(c);
            if (!topOnly) collect(c, false, out);
        }
    }

    public Iterator<Context> primaryRecords() {
        return select(true);
    }

    public Iterator<Context> secondaryRecords() {
        return select(false);
    }

    private Iterator<Context> select(boolean primary) {
        List<Context> out = new ArrayList<Context>();
        for (Context c : Context.ROOT.children.values()) {
            if (c.isSelected() == primary) out.add(c);
        }
        return out.iterator();
    }

    public Iterator entries() {
        return primaryRecords();
    }

    public Iterator extraEntries() {
        return secondaryRecords();
    }

    public void clear() {
        Context.ROOT.children.clear();
    }
}
