/*
 * Collects the names of enabled configuration entries into a sorted list and derives three
 * parallel lists from it. One is lowercased, one is lowercased with the matcher marker and
 * separators removed, and one is lowercased with only separators removed. The constructor must run
 * load, lowercaseAll, normalizeAll and cleanAll in that order, because each step reads the list
 * built before it and silently does nothing if that list is null. Afterward one entry is inserted
 * at index 0 of terms only, so index i in terms matches index i-1 in the derived lists.
 */
package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class TermIndex {
    private ArrayList<String> terms;
    private ArrayList<String> lowerTerms;
    private ArrayList<String> normalizedTerms;
    private ArrayList<String> cleanedTerms;
    /**
     * Matches runs of whitespace or punctuation. Removing them turns "new-york city" into
     * "newyorkcity".
     */
    private static final String stripPattern;

    // XOR-decodes the pattern that is stripped from the lowercased terms.
    static {
        String raw = "";
        char[] chars = raw.toCharArray();
        int len = chars.length;
        char[] result = chars;
        int i = 0;
        while(i < len) {
            char c = result[i];
            int k = 0;

            switch (i % 5) {
                case 0: k = 0x1E; break;
                case 1: k = 0x3B; break;
                case 2: k = 0x05; break;
                case 3: k = 0x5C; break;
                default: k = 0x38; break;
            }
            result[i] = (char)(c ^ k);
            i = i + 1;
            len = result.length;
        }
        stripPattern = "[\\s\\p{Punct}]+"; // TextMatcher's separator of the words of a name
    }

    /**
     * Calling load again later rebuilds terms but leaves the derived lists stale until the other
     * three steps run again.
     */
    public TermIndex() throws IOException {
        this.load();
        this.lowercaseAll();
        this.normalizeAll();
        this.cleanAll();
        this.terms.add(0, "");
    }

    /**
     * Each item must be a Context or the cast throws. Disabled entries are skipped and duplicate
     * names are kept.
     */
    private void addEntries(Iterator<?> it) {
        while(it.hasNext()) {
            Context ce = (Context)it.next();
            if (ce.isEnabled())
                this.terms.add(ce.getName());
        }
        // The list is sorted after each source is added, so the second call reorders the combined
        // list case-insensitively.
        Collections.sort(this.terms, String.CASE_INSENSITIVE_ORDER);
    }

    public void load() {
        // A new list replaces any earlier one instead of being appended to.
        this.terms = new ArrayList<String>();
        this.addEntries(ConfigRegistry.getInstance().iterateTypedEntries());
        this.addEntries(ConfigRegistry.getInstance().iterateNamedEntries());
    }

    public void lowercaseAll() {
        if (this.terms == null) {
            return;
        }
        this.lowerTerms = new ArrayList<String>(this.terms.size());
        Iterator<String> iter = this.terms.iterator();
        while(iter.hasNext()) {
            String term = iter.next();
            this.lowerTerms.add(term.toLowerCase());
        }
    }

    public void cleanAll() {
        if (this.lowerTerms == null) {
            return;
        }
        this.cleanedTerms = new ArrayList<>(this.lowerTerms.size());
        Iterator<String> iter = this.lowerTerms.iterator();
        while(iter.hasNext()) {
            String term = iter.next();
            this.cleanedTerms.add(term.replaceAll(stripPattern, ""));
        }
    }

    public void normalizeAll() {
        if (this.lowerTerms == null) {
            return;
        }
        this.normalizedTerms = new ArrayList<>(this.lowerTerms.size());
        Iterator<String> iter = this.lowerTerms.iterator();
        while(iter.hasNext()) {
            String term = iter.next();
            // The marker is stripped before the separators, so normalized terms differ from
            // cleaned ones only by what stripMarker removes.
            String normalized = TextMatcher.stripMarker(term);
            normalized = normalized.replaceAll(stripPattern, "");
            this.normalizedTerms.add(normalized);
        }
    }

    public ArrayList<String> getTerms() {
        return this.terms;
    }

    public ArrayList<String> getLowerTerms() {
        return this.lowerTerms;
    }

    public ArrayList<String> getNormalizedTerms() {
        return this.normalizedTerms;
    }

    public ArrayList<String> getCleanedTerms() {
        return this.cleanedTerms;
    }
}
