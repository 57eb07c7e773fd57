package app.ui;

import java.util.ArrayList;
import java.util.List;

/** A filter made of other filters. */
public abstract class RuleBase implements Filter {
    protected final List rules = new ArrayList();

    public void add(Filter rule) {
        rules.add(rule);
    }
}
