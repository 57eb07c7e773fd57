/*
 * Sets up a report task through BaseTask setters, using encoded labels and three column sets. It
 * describes its output range as one ParamSet. processRows reads a table from the page, finds the
 * value column by its header text, and for each data row whose first cell has a dash at index 4
 * stores a StatBlock weight under a key parsed from that cell.
 */
package app.ui;

public final class ReportPage extends BaseTask
{
    /**
     * Only a one-character string has its character XORed with 0x16 before decode; longer strings
     * pass through unchanged.
     */
    private static final char[] toCharBuffer (String s)
    {
        char[] ret;

        ret = s.toCharArray();
        if (ret.length == 1) ret[0] ^= 0x16;

        return (ret);
    }

    /**
     * XORs the array in place with a mask picked by index modulo 5, then interns the result.
     */
    private static final String decode (char[] ca)
    {
        int i;
        int size;
        int mask;

        for (
            i = 0, size = ca.length; i < size; i++
        )
        {
            switch (i % 5)
            {
            case 0: mask = 0x41; break;
            case 1: mask = 0x14; break;
            case 2: mask = 0x44; break;
            case 3: mask = 0x3e; break;
            default: mask = 0x16; break;
            }
            ca[i] ^= (char)mask;
        }

        return (new String (ca).intern ());
    }

    private static final String[] labels =
    {
        decode (toCharBuffer ("")),
        decode (toCharBuffer ("")),
        decode (toCharBuffer ("")),
        decode (toCharBuffer ("")),
        decode (toCharBuffer ("")),
        decode (toCharBuffer ("")),
        decode (toCharBuffer ("")),
        decode (toCharBuffer ("")),
        decode (toCharBuffer ("")),
        decode (toCharBuffer ("")),
        decode (toCharBuffer ("")),
    };

    private static final String[] columnsA = StringUtil.asArray (
        decode (toCharBuffer ("")), decode (toCharBuffer ("")),
        decode (toCharBuffer ("")));

    private static final String[] columnsB = StringUtil.asArray (
        decode (toCharBuffer ("")), decode (toCharBuffer ("")),
        decode (toCharBuffer ("")));

    private static final String[] columnsC = StringUtil.asArray (
        decode (toCharBuffer ("")), decode (toCharBuffer ("")),
        decode (toCharBuffer ("")));

    /**
     * Every label index used in this class must stay within the eleven entries of labels.
     */
    public ReportPage()
    {
        super (labels[5]);
        setLabels (labels[3], labels[6], labels[7]);
        setColumns(columnsA, columnsB, columnsC);
        setFlags ((short)1024);
        setCode (labels[4]);
    }

    @Override
    public ParamSet[] buildOutput() throws Exception
    {
        // Builds a single ParamSet whose text places the range start and end between three labels.
        return (new ParamSet[]
                {
                    new ParamSet (
                        labels[1] + getRangeStart () + labels[2]
                        + getRangeEnd () + labels[0]),
                });
    }

    @Override
    protected boolean processRows (
        DateRange taskTimeRange, WebPage htmlDocument)
        throws Exception
    {
        int column;
        String[][] rows;
        Key key;
        StatBlock content;

        // The first returned row is treated as the header in the loops below.
        rows = htmlDocument.extractTable (0, 0, labels[8]);

        // find the value column in the header row
        for (column = 0; column < rows[0].length; column++)
            if (rows[0][column].equals (labels[10]))
                break;

        // Starts at 1 to skip the header row.
        for (int i = 1; i < rows.length; i++)
        {
            // only rows whose first cell has a dash at index 4
            if (4 == rows[i][0].indexOf ('-'))
            {
                key = Key.parse (rows[i][0], labels[9]);
                content = new StatBlock ();
                // The weight comes from the column whose header matched labels[10].
                content.weight = NumberParser2.parseNumber (rows[i][column]);
                store (key, content);
            }
        }

        // Returns true whether or not any row matched.
        return (true);
    }
}
