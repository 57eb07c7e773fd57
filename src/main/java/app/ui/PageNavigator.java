/*
 * Builds a tree of markup tags from a stream of paths, keeping a stack of open elements the way an
 * HTML parser tracks nesting. navigate sends opening paths to findPage, which pops until the
 * fetched tag may nest and pushes it if it holds children. It sends closing paths to
 * findPageInHistory, which pops back to the matching open element. Every fetched tag is attached
 * as a child of whatever is on top afterwards, or of the root page when the stack is empty.
 * pushPage and popPage run trimHistory around each change so the stack and seenNames stay in step.
 */
package app.ui;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public final class PageNavigator {
    private PageSource source;
    /**
     * Stack of open elements with the innermost on top; it starts holding the root page.
     */
    private Stack history;
    private MarkupTag current;
    /**
     * Closing tags whose names, minus their first character, pop a matching top entry in
     * trimHistory.
     */
    private List seenNames;
    /**
     * Elements popped past while closing another tag, kept so a later closing tag can match and
     * remove one instead of unwinding the stack.
     */
    private List deferred;

    private static final String[] encodedStrings;

    static {
        String[] decoded = new String[2];

        char[] chars = "".toCharArray();
        int len = chars.length;
        for (int i = 0; (len = len) > i; i++) {
            int mask;
            switch (i % 5) {
                case 0: mask = 14; break;
                case 1: mask = 58; break;
                case 2: mask = 2; break;
                case 3: mask = 120; break;
                default: mask = 120; break;
            }
            chars[i] = (char)(chars[i] ^ mask);
        }
        String s1 = new String(chars).intern();
        int i = len;
        decoded[0] = s1;

        char[] chars2 = "".toCharArray();
        len = chars2.length;
        for (int i1 = 0; (len = len) > i1; i1++) {
            int mask;
            switch (i1 % 5) {
                case 0: mask = 14; break;
                case 1: mask = 58; break;
                case 2: mask = 2; break;
                case 3: mask = 120; break;
                default: mask = 120; break;
            }
            chars2[i1] = (char)(chars2[i1] ^ mask);
        }
        String s2 = new String(chars2).intern();
        int i1 = len;
        decoded[1] = s2;

        // Index 0 holds the closing prefix "</", and index 1 holds the spaced form "< /" that
        // navigate rewrites to it.
        decoded[0] = "</"; decoded[1] = "< /"; encodedStrings = decoded;
    }

    public PageNavigator(URL url, PageSource source) {
        this.source = source;
        this.history = new Stack();
        current = new WebPage(url);
        // Runs before seenNames is assigned; trimHistory reads seenNames only when history holds
        // more than one entry, and here it is empty.
        pushPage(current);
        seenNames = new ArrayList();
        deferred = new ArrayList();
    }

    public MarkupTag getCurrent() {
        return current;
    }

    public MarkupTag navigate(String path) {
        // A path whose normalized form starts with "/" is treated as closing; anything else opens
        // an element.
        boolean startsWith = MarkupTag.normalizePath(path).startsWith("/");
        String resolved;
        if (!startsWith) {
            return findPage(path);
        }
        resolved = path;
        startsWith = resolved.startsWith(encodedStrings[1]);
        // The spaced prefix is rewritten: "< / div" drops its first three characters, trims to
        // "div" and becomes "</div"; other closing paths are looked up unchanged.
        return findPageInHistory(startsWith ? new StringBuilder(encodedStrings[0]).append(resolved.substring(3).trim()).toString() : resolved);
    }

    public MarkupTag addPage(String path) {
        Leaf leaf = new Leaf(path);
        // The leaf goes under the innermost open element, or under the root when the stack is
        // empty, and is never pushed.
        Element2 parent = (Element2)peekPage();
        if (parent != null) {
            parent.addChild(leaf);
        }
        return leaf;
    }

    private MarkupTag findPage(String path) {
        // A null fetch leaves the tree and stack unchanged and is returned as is.
        MarkupTag found = source.fetch(path);
        if (found != null) {
            // Pop open elements until one may hold the new element
            while (!history.isEmpty()) {
                MarkupTag parent = peekPage();
                if (found.canNestIn(parent) || parent.holdsAnyTag()) {
                    break;
                }
                popPage();
            }
            ((Element2)peekPage()).addChild(found);
            // Only tags that hold children become open; the others stay as plain children of the
            // current parent.
            if (found.holdsChildren()) {
                pushPage(found);
            }
        }
        return found;
    }

    private MarkupTag findPageInHistory(String path) {
        MarkupTag found = source.fetch(path);
        if (found != null && !history.isEmpty()) {
            MarkupTag top = peekPage();
            // Fast path: a fetched "/p" closes an open "p" on top, compared without case.
            if (top.getTagName().equalsIgnoreCase(found.getTagName().substring(1))) {
                popPage();
            } else {
                MarkupTag match = null;
                boolean anyHoldsAnyTag = false;
                // Searches from innermost outwards, noting whether any element passed over
                // holdsAnyTag.
                for (int i = history.size() - 1; i >= 0; i--) {
                    MarkupTag entry = (MarkupTag)history.elementAt(i);
                    if (entry.matchesName(found)) {
                        match = entry;
                        break;
                    }
                    anyHoldsAnyTag |= entry.holdsAnyTag();
                }
                // With no open match, the first deferred element that matches is dropped instead.
                if (match == null) {
                    int size = deferred.size();
                    for (int i3 = 0; i3 < size; i3++) {
                        MarkupTag pending = (MarkupTag)deferred.get(i3);
                        if (pending.matchesName(found)) {
                            deferred.remove(i3);
                            break;
                        }
                    }
                } else if (!anyHoldsAnyTag) {
                    // Nothing in between holdsAnyTag, so everything above the match, and the match
                    // itself, is popped and discarded.
                    while (peekPage() != match) {
                        popPage();
                    }
                    popPage();
                } else {
                    // Elements closed on the way are kept for later matching
                    while (true) {
                        MarkupTag top2 = peekPage();
                        if (top2 == match) {
                            popPage();
                            break;
                        }
                        deferred.add(popPage());
                    }
                }
            }
            ((Element2)peekPage()).addChild(found);
        }

        return found;
    }

    private void pushPage(MarkupTag tag) {
        // Repeats because each trimHistory call removes at most one entry.
        while (trimHistory()) {
        }
        history.push(tag);
    }

    private MarkupTag peekPage() {
        // Falls back to the root page so callers always get a parent when the stack is empty.
        return history.isEmpty() ? current : (MarkupTag)history.peek();
    }

    private MarkupTag popPage() {
        while (trimHistory()) {
        }
        MarkupTag popped = (MarkupTag)history.pop();
        // Trimming again after the pop lets a newly exposed top match a seen closing name.
        while (trimHistory()) {
        }
        return popped;
    }

    private boolean trimHistory() {
        boolean didTrim = false;
        int size = history.size();
        // A lone entry is never trimmed.
        if (size > 1) {
            MarkupTag top = (MarkupTag)history.peek();
            int nameCount = seenNames.size();
            for (int i = 0; i < nameCount; i++) {
                MarkupTag seen = (MarkupTag)seenNames.get(i);
                if (top.getTagName().equalsIgnoreCase(seen.getTagName().substring(1))) {
                    // Pops directly instead of through popPage so trimming does not recurse; each
                    // seen name is consumed by one match.
                    history.pop();
                    seenNames.remove(i);
                    didTrim = true;
                    break;
                }
            }
        }

        return didTrim;
    }
}
