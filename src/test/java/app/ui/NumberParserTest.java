package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberParserTest {
    // as Context.getNumberParser() makes it; the context is read only for a text whose unit is not found
    private final NumberParser parser = new NumberParser(null);

    @Test
    public void readsAnAmountAndRecordsIt() {
        assertEquals(1234.56, parser.parseNumber("$1,234.56"), 1e-9);
        assertEquals(1, parser.getRecorder().count);
        assertEquals(1234.56, parser.getRecorder().total, 1e-9);
    }

    @Test
    public void thousandsSeparatorsUsAndEuropean() {
        assertEquals(1234567.5, parser.parseNumber("1,234,567.50"), 1e-9);
        assertEquals(1234.56, parser.parseNumber("1.234,56"), 1e-9);
    }

    @Test
    public void minusSignAndParenthesesAreNegative() {
        assertEquals(-1234.5, parser.parseNumber("-1,234.50"), 1e-9);
        assertEquals(-3.5, parser.parseNumber("(3.50)"), 1e-9);
    }

    @Test
    public void blankAndDashAreZero() throws Exception {
        assertEquals(0, parser.parseNumber(" "), 0);
        assertEquals("", TextNormalizer.normalize(" "));
        assertEquals(0, parser.parseNumber("-"), 0);
    }

    @Test(expected = NumberFormatException.class)
    public void textWithoutNumberThrows() {
        parser.parseNumber("n/a");
    }
}
