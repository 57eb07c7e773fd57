/*
 * Configures a BaseTask entirely in its constructor from static string tables and a type mask
 * built when the class loads. The constructor passes captions, titles, labels, keys and hints to
 * inherited setup methods. Java runs all static initialisers before any instance exists, so every
 * table is filled by then.
 */
package app.ui;

public class OptionsWindow extends BaseTask
{

    /**
     * Sparse ten-slot mask passed to applyTypeMask with keys[0]; unset slots stay 0.
     */
    private static final short hints[];
    public OptionsWindow()
    {
        super(captions[2]);
        configure(captions[5], captions[3], captions[4]);
        setOptionSources(titles, labels, keys);
        setBounds(0, 1, captions[1]);
        applyTypeMask(keys[0], hints);
        setCaption(captions[0]);
    }

    private static final String captions[] = {
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
    };

    private static final String titles[] =
    {
        decodeString(decodeChars(""))
    };

    private static final String labels[];

    private static final String keys[];

    // XORs each character with a key cycling over five values
    private static String decodeString(char chars[])
    {
        // Works in place: the array passed in is overwritten, then wrapped in an interned String,
        // so callers must hand over a fresh array, which decodeChars does through toCharArray.
        char buffer[] = chars;
        int length = buffer.length;
        for(int i = 0; length > i; i++)
        {
            char target[] = buffer;
            int index = i;
            char c = target[index];
            int key;
            // The key repeats every five characters; for example, position 7 gives 7 % 5 = 2, so
            // that character is XORed with 83.
            switch(i % 5)
            {
            case 0:
                key = 16;
                break;

            case 1:
                key = 20;
                break;

            case 2:
                key = 83;
                break;

            case 3:
                key = 66;
                break;

            default:
                key = 46;
                break;
            }
            target[index] = (char)(c ^ key);
        }

        return (new String(buffer)).intern();
    }

    private static char[] decodeChars(String s)
    {
        char chars[] = s.toCharArray();
        // Single-character inputs get an extra XOR with 0x2e before decodeString runs; other
        // lengths pass through unchanged.
        if(chars.length == 1)
            chars[0] ^= 0x2e;
        return chars;
    }

    static 
    {
        labels = new String[] {
            decodeString(decodeChars(""))
        };
        keys = new String[] {
            decodeString(decodeChars(""))
        };
        // Only slots 0, 1, 2, 5 and 9 are set, holding the flags 1, 2, 4, 8 and 1024.
        short Hints[] = new short[10];
        Hints[0] = 1;
        Hints[1] = 2;
        Hints[2] = 4;
        Hints[5] = 8;
        Hints[9] = 1024;
        hints = Hints;
    }
}
