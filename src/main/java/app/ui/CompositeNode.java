package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** What a group or totals row stands for: the accounts it adds up, under the row's key. */
public class CompositeNode extends Context {
    private final List<Context> nodes = new ArrayList<Context>();

    public CompositeNode(String key, Iterator<Context> nodes) {
        super(key == null ? "" : key);
        while (nodes.hasNext()) {
            this.nodes.add(nodes.next());
        }
    }

    public List<Context> getNodes() {
        return nodes;
    }
}
