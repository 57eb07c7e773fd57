/*
 * Resolves a typed name to an alias from a TermIndex and grades the match. As a task step, select
 * instead follows the page link with the stored text. findBestMatch first resolves by prefix,
 * trimming the input until it equals a normalized term, once as typed and once with separators
 * removed, and keeps the longer alias. It then scores every lowercase term by shared unique
 * tokens, and may replace that alias with the best token match. matchScore grades the chosen alias
 * 0, 1 or 2, and pairOf returns alias and grade together.
 */
package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class TextMatcher implements Resolvable {

    /**
     * Matches runs of whitespace and punctuation. It is used both to split names into tokens and,
     * through replaceAll with "", to squash them.
     */
    private static final String separatorRegex;
    static {
        final char[] encoded = "".toCharArray();
        for ( int i = 0; i < encoded.length; i++ ) {
            encoded[ i ] ^= new int[] { 62, 90, 59, 43, 127 }[i % 5];
        }
        separatorRegex = "[\\s\\p{Punct}]+"; // between the words of a name
    }

    private String text;

    // As a task step: follows the link whose text matches.
    public TextMatcher(String text) {
        this.text = text;
    }

    public WebPage select(HttpFetcher fetcher, WebPage page, Context context) throws Exception {
        return page.findLink(text).load(fetcher);
    }

    public static Object[] findBestMatch(final TermIndex terms, final String input) throws IOException {
        // Shared static state: while it is true, the reduced result always replaces the full one
        // and token matching runs even with no input tokens. When Config.debug is set, the value
        // is flipped and written back at the end, so successive calls alternate.
        boolean flowFlag = Config2.flowFlag;
        // An alias is read from aliases one place after its term's index, so every term list must
        // line up with aliases at that offset.
        final ArrayList<String> aliases        = terms.getTerms();
        final ArrayList<String> lowerAliases   = terms.getLowerTerms();
        final ArrayList<String> cleanedAliases = terms.getNormalizedTerms();
        final ArrayList<String> reducedAliases = terms.getCleanedTerms();
        String resolvedFull    = resolveAlias( input, cleanedAliases, aliases );
        // For the input "Mr. Smith", this searches for "MrSmith" and its shorter prefixes.
        String resolvedReduced = resolveAlias( input.replaceAll( separatorRegex, "" ), reducedAliases, aliases );
        // The longer alias wins; for example, 8 characters against 5 picks the reduced result.
        if ( flowFlag || resolvedReduced.length() > resolvedFull.length() ) {
            resolvedFull = resolvedReduced;
        }
        final ArrayList<String> inputTokens = new ArrayList<>();
        // Input tokens keep their typed case, while term tokens come from lowercase terms; the
        // order of first appearance is what lastIndexInList measures.
        fillUniqueTokens( inputTokens, input.split( separatorRegex ) );
        if ( flowFlag || !inputTokens.isEmpty() ) {
            int  commonHit  = 0;
            int  maxLen     = 0;
            String bestAlias = "";
            ArrayList<String> matchedTokens = null;
            final ArrayList<String> termTokens    = new ArrayList<>();
            final Iterator<String>  itr           = lowerAliases.iterator();
            while ( itr.hasNext() ) {
                final String  term = itr.next();
                // termTokens is reused and cleared on every pass, which is why a winning term's
                // tokens are copied at matchedTokens.
                fillUniqueTokens( termTokens, term.split( separatorRegex ) );
                int matchLen   = 0;
                int totalMatch = 0;
                final Iterator<String> tokenItr = termTokens.iterator();
                while ( tokenItr.hasNext() ) {
                    final String  token = tokenItr.next();
                    if (inputTokens.contains( token )) {
                        matchLen++;
                        totalMatch += token.length();
                    }
                }
                // on equal hit counts, prefer the term whose shared token appears earlier in the input
                if ( matchLen > commonHit
                     || ( matchLen == commonHit && commonHit > 0
                          && countCommonTokensIndex( termTokens, inputTokens, matchedTokens ) ) ) {
                    commonHit = matchLen;
                    maxLen = totalMatch;
                    // With duplicate terms, indexOf picks the first one, so the alias comes from
                    // that entry.
                    bestAlias = aliases.get( lowerAliases.indexOf( term ) + 1 );
                    matchedTokens = new ArrayList<>( termTokens );
                }
            }
            // Compares the total length of the matched tokens with the prefix alias length; for
            // example, "john" plus "smith" (9) beats a 7-character alias.
            if ( maxLen > resolvedFull.length() ) {
                resolvedFull = bestAlias;
            }
        }
        final Object[] bestPair = pairOf( resolvedFull, matchScore( resolvedFull, input ) );
        if (Config.debug) {
            flowFlag = !flowFlag;
            Config2.flowFlag = flowFlag;
        }
        return bestPair;
    }

    /**
     * True when the new term's earliest shared input position comes before that of the current
     * best. matchedTokens is never null here, because the tie branch needs commonHit > 0.
     */
    private static boolean countCommonTokensIndex(final ArrayList<String> termTokens, final ArrayList<String> inputTokens,
                                                  final ArrayList<String> matchedTokens) {
        return lastIndexInList( termTokens, inputTokens ) < lastIndexInList( matchedTokens, inputTokens );
    }

    /**
     * Cuts characters off the end of {@code current} until it is found among {@code keys}
     * and returns the alias stored right after the matching key's position.
     */
    private static String resolveAlias(String current, final ArrayList<String> keys, final ArrayList<String> aliases) {
        // For example, "smithx" is trimmed to "smith" if that is a key. When nothing matches, the
        // loop ends with the empty string, which is returned.
        while ( !current.isEmpty() ) {
            if ( keys.contains( current ) ) {
                return aliases.get( keys.indexOf( current ) + 1 );
            }
            current = current.substring( 0, current.length() - 1 );
        }
        return current;
    }

    /**
     * Returns the lowest position in {@code targetList} of any element of {@code checkList}, or -1 if none occurs.
     */
    private static int lastIndexInList(final ArrayList<String> checkList, final ArrayList<String> targetList) {
        // Example: for targetList [a, b, c] and checkList [c, b], the result is 1.
        int foundIndex = -1;
        final Iterator<String> itr = checkList.iterator();
        while ( itr.hasNext() ) {
            final String token = itr.next();
            if ( targetList.contains( token ) ) {
                final int index = targetList.indexOf( token );
                if ( foundIndex == -1 || index < foundIndex ) {
                    foundIndex = index;
                }
            }
        }
        return foundIndex;
    }

    /**
     * The caller's list is overwritten. Duplicates and whitespace-only tokens are skipped, and the
     * first-seen order is kept.
     */
    private static void fillUniqueTokens(final ArrayList<String> tokenList, final String[] rawTokens) {
        tokenList.clear();
        for ( final String term : rawTokens ) {
            if (!tokenList.contains( term ) && !term.trim().isEmpty()) {
                tokenList.add(term);
            }
        }
    }

    /**
     * Returns 0 when the alias matches the input, 1 when they share a token and 2 otherwise.
     */
    public static int matchScore(final String alias, final String input) {
        if (alias.isEmpty()) {
            return 2;
        }
        final String aliasLower = alias.toLowerCase();
        final String typedLower = input.toLowerCase();
        // Tries six lowercase equalities: plain, with separators removed on either side or both,
        // and with the parenthesized part stripped. For example, "Smith (Jr)" becomes "smith "
        // after stripMarker, then "smith", which equals the typed "smith" and gives 0.
        if (aliasLower.equals( typedLower )
            || aliasLower.equals( typedLower.replaceAll( separatorRegex, "" ) )
            || aliasLower.replaceAll( separatorRegex, "" ).equals( typedLower )
            || aliasLower.replaceAll( separatorRegex, "" ).equals( typedLower.replaceAll( separatorRegex, "" ) )
            || stripMarker( aliasLower ).replaceAll( separatorRegex, "" ).equals( typedLower )
            || stripMarker( aliasLower ).replaceAll( separatorRegex, "" ).equals( typedLower.replaceAll( separatorRegex, "" ) )) {
            return 0;
        }
        final int commonCount = countCommonTokens(aliasLower.split(separatorRegex), typedLower.split(separatorRegex));
        if (commonCount > 0) {
            return 1;
        }
        return 2;
    }

    public static String stripMarker(final String input) {
        // Removes the text from the first '(' through the first ')'; for example, "name (x) y"
        // becomes "name  y".
        if (input.contains("(") && input.contains(")")) {
            return input.substring(0, input.indexOf("(")) + input.substring(input.indexOf(")") + 1);
        }
        return input;
    }

    /**
     * Case-insensitive. Each token of the smaller array is counted again if repeated; for example,
     * [a, b, a] against [a, c, d, e] gives 2.
     */
    private static int countCommonTokens(String[] tokens1, String[] tokens2) {
        int hitCount = 0;
        String[] larger;
        String[] smaller;
        if (tokens1.length > tokens2.length) {
            larger  = tokens1;
            smaller = tokens2;
        } else {
            larger  = tokens2;
            smaller = tokens1;
        }
        final ArrayList<String> largerSet = new ArrayList<>(larger.length);
        for (final String token : larger) {
            largerSet.add(token.toLowerCase());
        }
        for (final String token : smaller) {
            if (largerSet.contains(token.toLowerCase())) {
                hitCount++;
            }
        }
        return hitCount;
    }

    /**
     * Element 0 is the alias String and element 1 is the score, boxed as an Integer.
     */
    private static Object[] pairOf(String name, int score) {
        final Object[] data = new Object[]{name, score};
        return data;
    }
}
