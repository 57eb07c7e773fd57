/*
 * Holds a pair of int bounds, start and end, set once in the constructor and read through static
 * accessors that take the range.
 */
package app.ui;

class IntRange
{

    public IntRange(int i, int j)
    {
        start = i;
        end = j;
    }

    static int getStart(IntRange range)
    {
        return range.start;
    }

    static int getEnd(IntRange range)
    {
        return range.end;
    }

    private int start;
    private int end;
}
