package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The base-24 text that the data file keeps an account's note and group in. */
public class StringUtilTest {
    @Test
    public void base24ReadsBackLeadingZeroBytesAndWhatItWroteBefore() {
        byte[] bytes = {0, 0, 'a'};
        assertArrayEquals(bytes, StringUtil.fromBase24(StringUtil.toBase24(bytes)));
        assertArrayEquals(new byte[] {0}, StringUtil.fromBase24(StringUtil.toBase24(new byte[] {0})));
        assertEquals("note", new String(StringUtil.fromBase24(new java.math.BigInteger("note".getBytes()).toString(24))));
    }
}
