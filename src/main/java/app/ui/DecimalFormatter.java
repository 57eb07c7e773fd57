package app.ui;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/** The format of an amount column; RowTableModel formats such cells in the table's unit. */
class DecimalFormatter extends Format {
    public StringBuffer format(Object value, StringBuffer to, FieldPosition pos) {
        return to.append(NumberParsing.formatDouble(((Number) value).doubleValue()));
    }

    public Object parseObject(String text, ParsePosition pos) {
        pos.setIndex(text.length());
        return Double.valueOf(NumberParsing.parseDouble(text));
    }
}
