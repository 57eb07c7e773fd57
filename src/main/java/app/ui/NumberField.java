/*
 * Numeric field whose value NumberParser parses from the stored text; its model is a FieldView,
 * which update() and updateText() cast to when marking it. The overridden setText and setValue
 * route through setTextIfChanged and updateText. When flag is zero, update() picks mode 1 or 9
 * from the format, and apply() records a weighted row for the range; otherwise those steps are
 * skipped.
 */
package app.ui;

import java.util.TimeZone;

/**
 * Field holding a numeric value that is read from its text.
 */
public final class NumberField extends Context {

    public static int flag;

    /**
     * Filled once by the static block: index 0 is the raw text that marks the model, 1 the pattern
     * set in the constructor, and 2 the format treated as negative.
     */
    private static final String[] TEXTS;

    static {
        String[] texts = new String[3];
        texts[0] = decode("");
        texts[1] = decode("");
        texts[2] = decode("");
        TEXTS = texts;
    }

    // Reverses the XOR applied to the embedded strings
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters, so index 7 is XORed with the same key as
            // index 2.
            switch (i % 5) {
                case 0:
                    key = 23;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 51;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public NumberField(String id) {
        super(id);
        active = true;
        setPattern(TEXTS[1]);
        setMode(1);
    }

    /**
     * update() and updateText() cast the model to FieldView, so this must keep returning one.
     */
    protected final Tally2 createModel(String type, TimeZone timeZone) {
        return new FieldView(this, timeZone);
    }

    @Override
    public void update() {
        int i_ = flag;
        super.update();

        ((FieldView) getModel()).setMarked(getRawText().equals(TEXTS[0]));

        double value = parsedValue();
        getModel().setValue(value);

        // Negative formats switch to mode 1, add bit 1024 and return before bit 2048 is added;
        // other formats switch to mode 9.
        if (i_ == 0) {
            if (isNegative()) {
                setMode(1);
                addBits((short) 1024);
                if (i_ == 0) {
                    return;
                }
            }
            setMode(9);
        }

        this.addBits((short) 2048);
    }

    @Override
    public boolean isNegative() {
        return getFormat().equals(TEXTS[2]);
    }

    public String getText() {
        return super.getStoredText();
    }

    public double getSignedValue() {
        double d = this.parsedValue();
        // For example, a parsed 2.5 on a reversed field yields -2.5.
        if (isReversed()) {
            d = -d;
        }

        return d;
    }

    public void setTextIfChanged(String s) {
        // Comparing against getText() skips redundant sets; a null s throws NullPointerException
        // here.
        if (!s.equals(getText())) {
            super.setText(s);
        }
    }

    @Override
    public void setText(String s) {
        setTextIfChanged(s);
    }

    public String getRawText() {
        return super.getStoredRawText();
    }

    public void updateText(String s) {
        super.setValue(s);

        Tally2 info = getModel();
        if (flag == 0) {
            // With flag at zero and no model yet, there is nothing to mark, so it returns early.
            if (info == null) {
                return;
            }
            info = getModel();
        }
        ((FieldView) info).setMarked(getRawText().equals(TEXTS[0]));
    }

    @Override
    public void setValue(String s) {
        updateText(s);
    }

    public boolean isAllowed() {
        return super.isEnabled();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public ParamSet[] getSubItems() {
        return new ParamSet[0];
    }

    public boolean isValid(DateRange dayContext, long dateNow) {
        boolean b = isInvalid();
        if (flag == 0)
            b = !b;
        return b;
    }

    @Override
    public boolean apply(WebPage responder, DateRange range) {
        final int i_ = flag;
        StatBlock row = new StatBlock();
        row.weight = this.parsedValue();
        boolean applies = range.includes(getTime());

        if (i_ == 0) {
            if (applies) {
                applies = getRawText().equals(TEXTS[0]);

                if (i_ != 0) {
                    return applies;
                }

                // An unmarked field refreshes the model for the range, logs any failure and still
                // scales the weight, so 3.0 over 4 elapsed periods gives 12.0.
                if (!applies) {
                    try {
                        getModel().refresh(range);
                    } catch (Exception e) {
                        Log.report(e);
                    }
                    row.weight = row.weight * getModel().getPeriodsElapsed();
                }
            }
            prepare(range);
            record(range, row);

            // Once the row is recorded, the field reports that it applies, whatever the checks
            // above decided.
            applies = true;
        }

        return applies;
    }

    private double parsedValue() {
        // Parses the stored text, not the raw text that update() and apply() compare.
        String s = getText();
        return NumberParser.parse(this, s);
    }
}
