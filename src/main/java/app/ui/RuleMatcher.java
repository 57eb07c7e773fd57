package app.ui;

/** Accepts a node that any of its filters accepts. */
public class RuleMatcher extends RuleBase {
    public boolean accepts(Object node) {
        for (int i = 0; i < rules.size(); i++) {
            if (((Filter) rules.get(i)).accepts(node)) {
                return true;
            }
        }
        return false;
    }
}
