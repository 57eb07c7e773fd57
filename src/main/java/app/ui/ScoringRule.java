/*
 * Configures a task whose accumulate step reads one page in one of three ways, chosen by the
 * variant and by marker text on the page. An empty variant reads a fixed cell row; otherwise a
 * page holding the marker adds nothing, and other pages try a row table first, then named cells.
 * describe() appends the variant to the display name.
 */
package app.ui;

/**
 * Adds the defense bonus, speed bonus and weight read from a page to a stat block.
 */
public class ScoringRule extends BaseTask {
    /**
     * Text constants decoded at class load and used by fixed index for labels, mappings, search
     * keys and stripped text.
     */
    private static final String[] texts = new String[] {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")) };

    /**
     * Seven mappings, each from an empty name to one of texts[15] to texts[21], installed by
     * setMappings in the constructor.
     */
    private static final NameMapping[] res = new NameMapping[] {
            new NameMapping("", texts[15]),
            new NameMapping("", texts[17]),
            new NameMapping("", texts[16]),
            new NameMapping("", texts[18]),
            new NameMapping("", texts[19]),
            new NameMapping("", texts[20]),
            new NameMapping("", texts[21]) };

    protected static final String[] keyNames = StringUtil.asArray(decode(toChars("")), decode(toChars("")));
    protected static final String[] valueNames = StringUtil.asArray(decode(toChars("")), "");

    private String pattern;

    public ScoringRule() {
        super(texts[3]);
        setMappings(texts[5], res);
        title = texts[6];
        // The row pattern holds the same text that the named-cell fallback uses as its defense
        // key.
        pattern = texts[8];
        setDescription(texts[7]);
        setColumns(keyNames, valueNames);
        setTypes((short) 4, (short) 8, (short) 1024);
        setHelpText(texts[4]);
    }

    @Override
    public void describe() {
        // Labels are set before super.describe(), so the base class sees them.
        setLabels(texts[2], texts[1], texts[0]);
        setDisplayName(title + getVariant());
        super.describe();
    }

    @Override
    protected boolean accumulate(WebPage page, StatBlock session) throws Exception {
        int guard = RequestTask.guard;
        // An empty variant selects the fixed cell row; any other variant goes on to the marker
        // check.
        boolean matched = getVariant().equals("");
        if(guard == 0) {
            if(matched) {
                // Cells 1, 2 and 7 of the row found by texts[14] hold defense, speed and weight.
                String[] cells = page.findCells(-1, 0, texts[14], -1);
                session.defenseBonus += NumberParser.parseValue(cells[1]);
                session.speedBonus += NumberParser.parseValue(cells[2]);
                session.weight += NumberParser2.parseNumber(cells[7]);
                return true;
            }
            // When the page contains texts[13], no stat is added and the method still returns
            // true.
            matched = page.hasText(texts[13]);
        }
        if(guard != 0) {
            return matched;
        }
        if(!matched) {
            String[][] attributes = page.findRows(0, 0, pattern);
            if(attributes != null) {
                // Rows 0 and 3 give defense and speed, and the third row from the end gives
                // weight, so the table needs at least four rows.
                session.defenseBonus += NumberParser.parseValue(attributes[0][1]);
                session.speedBonus += NumberParser.parseValue(attributes[3][1]);
                // texts[12] is removed from the weight cell before it is parsed.
                session.weight += NumberParser2.parseNumber(StringUtil.removeAll(attributes[attributes.length - 3][1],
                    texts[12]));
                return true;
            }
            try {
                session.defenseBonus += NumberParser.parseValue(page.cellValue(0, texts[8], -1));
                session.speedBonus += NumberParser.parseValue(page.cellValue(0, texts[11], -1));
                // Weight here is the sum of two separate cells.
                session.weight +=
                    NumberParser2.parseNumber(page.cellValue(0, texts[9], -1))
                        + NumberParser2.parseNumber(page.cellValue(0, texts[10], -1));
            } catch(Exception e) {
                // A failed lookup stops the fallback but keeps whatever was already added, so
                // defense can be counted while speed and weight are not.
                return true;
            }
        }
        return true;
    }

    /**
     * Single-character inputs get an extra XOR with 'R' before decode; others pass through
     * unchanged.
     */
    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if(chars.length == 1) {
            chars[0] ^= 'R';
        }
        return chars;
    }

    /**
     * XORs each char in place with a repeating five-character key and interns the result, so equal
     * texts share one instance.
     */
    private static String decode(char[] chars) {
        for(int i = 0, len = chars.length; i < len; i++)
            chars[i] ^= "d$luR".charAt(i % "d$luR".length());
        return (new String(chars)).intern();
    } // end decode

}
