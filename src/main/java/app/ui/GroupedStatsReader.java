/*
 * Reads one page holding a list of JSON entries and turns it into per-name statistics blocks for a
 * date range. readPage cuts the page text at a marker, keeps what follows the first '[', and walks
 * the resulting document entry by entry. Each entry's name, with sourceTails[0] removed from its
 * end, keys a StatBlock in a local map, and three of its fields are parsed and added to that
 * block. After the last entry, every block in the map is stored for the range in one storeAll
 * call.
 */
package app.ui;

import java.util.HashMap;

public class GroupedStatsReader extends BaseTask {
    private final static String[] placeholders = new String[]{
            decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars(""))
    };

    private final static String[] sourceKeys = new String[]{
            decode(prepareChars(""))
    };

    private final static String[] sourceValues = new String[]{
            decode(prepareChars(""))
    };

    private final static String[] sourceTails = new String[]{
            decode(prepareChars(""))
    };

    public GroupedStatsReader() {
        super(placeholders[10]);
        beginMcStateRanged(placeholders[7], placeholders[6], placeholders[9]);
        setVoTriple(sourceKeys, sourceValues, sourceTails);
        Logger.log(placeholders[8]);
        addFlags((short) 256, (short) 8, (short) 1024);
        addSetupValue(placeholders[5]);
    }

    @Override
    protected boolean readPage(DateRange range, WebPage page) throws Exception {
        int mode = Config2.mode;
        HashMap<String, StatBlock> map = new HashMap<>();
        String json = StringUtil.substringAfter(StringUtil.substringBetween(page.getText(), placeholders[1], ""), '[');
        Document doc = new Document(json + "");

        int index = 0;
        // with a non-zero mode, the first entry is read before the bounds check
        boolean checkEnd = mode == 0;
        while (true) {
            if (checkEnd && index >= doc.size()) {
                // In mode 0 an empty document still reaches here, so storeAll receives an empty
                // map.
                storeAll(range, map);
                return true;
            }

            JsonReader entry = doc.get(index);
            // removeEnd strips sourceTails[0] only when the name ends with it, so a name with and
            // without that ending uses the same key and its values add up in one block.
            StatBlock block = CacheLookup.getOrCreate(map, org.apache.commons.lang.StringUtils.removeEnd(entry.getString(placeholders[0]), sourceTails[0]));
            block.rangeBonus += NumberParser.parse(entry.getString(placeholders[2]));
            block.speedBonus += NumberParser.parse(entry.getString(placeholders[4]));
            // Weight is parsed with NumberParser2, while the two bonuses use NumberParser.
            block.weight += NumberParser2.parse(entry.getString(placeholders[3]));
            ++index;
            checkEnd = true;
        }
    }

    private static char[] prepareChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            // A single character is XORed here with 0x3b before decode applies its own mask.
            chars[0] ^= 0x3b;
        }

        return chars;
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(char[] buffer) {
        // Each position j is XORed with mask[j % 5]; these mask values apply to this class only.
        char[] mask = new char[]{72, 8, 20, 42, 59};

        for (int j = 0; j < buffer.length; ++j) {
            buffer[j] = (char) (buffer[j] ^ mask[j % mask.length]);
        }

        return (new String(buffer)).intern();
    }
}
