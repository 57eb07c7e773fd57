/*
 * Sums per-key statistics from a JSON response: it reads the array stored under one label, and for
 * each entry whose parsed key falls inside the requested date range it adds one integer and two
 * double fields into a StatBlock for that key. The constructor feeds its decoded labels and field
 * arrays to the BaseTask setup calls. parse delegates to parseDocument, which passes the filled
 * map to applyRecords and only then calls finish.
 */
package app.ui;

import java.text.ParseException;
import java.util.HashMap;

public class ProfileRecordParser extends BaseTask
{

    private static final String[] fieldNames;
    private static final String[] fieldTags;
    private static final String[] fieldFormats;
    /**
     * Entries are read by position everywhere, so reordering this array changes which JSON field
     * each sum reads and which label each setup call gets.
     */
    private static final String[] fieldLabels = {
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf("")),
            xorDecode(charsOf(""))
    };

    static
    {
        fieldNames = new String[]{
                xorDecode(charsOf(""))
        };
        fieldTags = new String[]{
                xorDecode(charsOf(""))
        };
        fieldFormats = new String[]{
                xorDecode(charsOf(""))
        };
    }

    public ProfileRecordParser()
    {
        super( fieldLabels[ 9 ] );
        beginMcStateRanged(fieldLabels[8], fieldLabels[6], fieldLabels[5]);
        setVoTriple( fieldNames, fieldTags, fieldFormats );
        Logger.log( fieldLabels[ 7 ] );
        addThreeBits( (short)4, (short)8, (short)1024 );
    }

    @Override
    protected boolean parse( DateRange dateRange, WebPage response ) throws Exception {
        return parseDocument(dateRange, response);
    }

    /**
     * A one-character input has its only character XORed with 0x7d before xorDecode applies its
     * own cycle; inputs of any other length pass through untouched.
     */
    private static char[] charsOf(String input)
    {
        final char[] value = input.toCharArray();
        if(value.length == 1)
        {
            value[value.length-1] ^= 0x7d;
        }
        return value;
    }
    /**
     * Works in place: each character is XORed with a five-value key chosen by index modulo 5, so
     * index 5 reuses the first value. The result is interned.
     */
    private static String xorDecode(char[] encoded)
    {
        for ( int i = 0; i < encoded.length; i++ ) {
            encoded[ i ] ^= new int[] { 44, 68, 6, 57, 125 }[i % 5];
        }
        return new String( encoded ).intern();
    }
    private boolean parseDocument(final DateRange dateRange, final WebPage response) throws ConfigException, ParseException {
        final JsonReader         jsonReader = new JsonReader(response.getBody());
        final Document           eventList  = jsonReader.getObject(fieldLabels[1]);
        // Entries with the same key add into one StatBlock, which CacheLookup.getOrCreate fetches
        // or creates.
        final HashMap<Key, StatBlock> mapData    = new HashMap();
        final int count = eventList.size();
        for (int index = 0; index < count; index++) {
            final JsonReader eventElement = eventList.getElement(index);

            final Key key = Key.of(eventElement.getString(fieldLabels[4]), fieldFormats[0]);
            // Entries outside dateRange add nothing and never create a map entry.
            if (dateRange.contains(key)) {
                final StatBlock target = CacheLookup.getOrCreate(mapData, key);
                target.weight += eventElement.getInt(fieldLabels[3]);
                target.attackBonus += eventElement.getDouble(fieldLabels[2]);
                target.defenseBonus += eventElement.getDouble(fieldLabels[0]);
            }
        }
        this.applyRecords(dateRange, mapData);
        this.finish(dateRange);

        // Success is reported unconditionally; problems reach the caller only as thrown
        // exceptions.
        return true;
    }
}
