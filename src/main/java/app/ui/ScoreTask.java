/*
 * Configures its pattern fields, parameter sets and bit flags, then reads result pages made of
 * elements whose values or attributes name a Key. processRecords picks a path based on how long
 * the range is. For short ranges, it loads the page of each included element and stores it.
 * Otherwise it reads the values inline from each element and adds them up. addRecord scans a
 * statistics page, counts only self-reported rows, and splits each amount between speed and magic
 * according to the row's weight. Label strings are decoded once at class load by the XOR helpers.
 */
package app.ui;

public final class ScoreTask extends BaseTask {

    private static final String[] sourceNames;

    private static final String[] sourceUnits;

    private static final String[] labels;

    static {
        labels = new String[] {
                decodeString(toXorChars("")), // [0]
                decodeString(toXorChars("")), // [1]
                decodeString(toXorChars("")), // [2]
                decodeString(toXorChars("")), // [3]
                decodeString(toXorChars("")), // [4]
                decodeString(toXorChars("")), // [5]
                decodeString(toXorChars("")), // [6]
                decodeString(toXorChars("")), // [7]
                decodeString(toXorChars("")), // [8]
                decodeString(toXorChars("")), // [9]
                decodeString(toXorChars("")), // [10]
                decodeString(toXorChars("")), // [11]
                decodeString(toXorChars("")), // [12]
                decodeString(toXorChars("")), // [13]
        };

        sourceNames = StringUtil.asArray(decodeString(toXorChars("")));

        sourceUnits = StringUtil.asArray(decodeString(toXorChars("")));
    }

    public ScoreTask() {
        super(labels[12]);
        setPatternFields(labels[10], labels[9], labels[4]);
        setSourcePair(sourceNames, sourceUnits);
        addParam(labels[13], "");
        setCell(0, 0, labels[11]);
        String pattern = labels[2];
        // Only slots 0, 1 and 4 are set; slots 2, 3 and 5 keep the default 0.
        short[] bits = new short[6];
        bits[0] = 1;
        bits[1] = 8;
        bits[4] = 1024;
        setPatternAndParse(pattern, bits);
        addBits((short) 64);
    }

    @Override
    public ParamSet[] getDefinitions() {
        // The second set reuses the pattern values set in the constructor, so these definitions
        // stay in step with setPatternAndParse.
        return new ParamSet[] {
                new ParamSet(labels[5]),
                new ParamSet(labels[5], new Param[] {
                        new Param(labels[9], getSecondPatternValue()),
                        new Param(labels[4], getThirdPatternValue()),
                        new Param(labels[6], labels[7]) }),
                new ParamSet(labels[8])
        };
    }

    @Override
    protected boolean processRecords(DateRange range, WebPage results) throws Exception {
        boolean e = Endpoint.skipChecks;
        ParameterizedUrl[] elements = results.getElements(labels[1]);

        Key end = getCurrentKey();
        int index = 0;
        // ranges of at most two months are read from the element attributes
        if ((end.year - range.start.year) * 12 + end.month - range.start.month <= 2 | e) {
            if (!e) {
                for (int i = 0; !e && i < elements.length; i++) {
                    String entity = elements[i].getAttribute(labels[3]);
                    Key userId = Key.parse(entity, labels[2]);
                    // Only keys accepted by isIncluded have their element page loaded.
                    boolean exists = isIncluded(userId);
                    if (exists && !e) {
                        storeResult(userId, elements[i].load(getSite()));
                    }
                }
                finish(range);
                return true;
            }
        }

        for (int i = index; !e && i < elements.length; i++) {
            String[] data = ((Element) elements[i]
                    .getAs(Element.type())).getValues();
            Key userId = Key.parse(data[0], labels[2]);
            StatBlock score = new StatBlock();
            // The second-to-last value is rewritten in place: its text before the first space,
            // prefixed with labels[0]. addSetupCode then sees the same form that addRecord parses
            // as a weight.
            data[data.length - 2] = new StringBuilder(labels[0]).append(
                    StringUtil.substringBefore(data[data.length - 2], ' ')).toString();
            // Each element gets a fresh StatBlock. accumulateScores then merges it under that
            // element's key.
            addSetupCode(score, data);
            accumulateScores(userId, score);
        }
        finish(range);

        return true;
    }

    @Override
    protected boolean addRecord(WebPage statistics, StatBlock score) {
        ParameterizedUrl[] children = statistics.getElements(labels[1]);
        boolean e = Endpoint.skipChecks;
        for (int i = 0; !e && i < children.length; i++) {
            String[] data = ((Element) children[i]
                    .getAs(Element.type())).getValues();
            // A row counts only when its first value equals the element's labels[3] attribute.
            // Other rows add nothing.
            boolean selfReported = data[0]
                    .equals(children[i].getAttribute(labels[3]));
            if (e || selfReported) {
                // The amount is the text after the last '|' in the second value.
                int amount = NumberParser.parseCount(
                        StringUtil.substringAfterLast(data[1], '|'));
                double weight = NumberParser2.parseValue(
                        new StringBuilder(labels[0]).append(
                        StringUtil.substringBefore(
                                data[data.length - 2], ' ')).toString());
                if (e || weight > 0) {
                    score.speedBonus += amount;
                }
                // The negated test !(weight > 0) sends zero, negative and NaN weights to
                // magicBonus. Each counted row adds its amount to exactly one of the two bonuses,
                // and always adds its weight.
                if (e | !(weight > 0)) {
                    score.magicBonus += amount;
                }
                score.weight += weight;
            }
        }
        return true;
    }

    /**
     * Only one-character input is XORed, here with 0x33. decodeString then applies 0x2a to it as
     * well, giving an overall XOR of 0x19.
     */
    private static char[] toXorChars(String secret) {
        char[] chars = secret.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (((int) chars[0]) ^ 0x33);
        }
        return chars;
    }

    /**
     * Rewrites the given array in place, using key[i % 5] for the character at index i. The result
     * is interned, so equal labels share one instance.
     */
    private static String decodeString(char[] baseString) {
        final char[] cryptor = new char[] {
                0x2a, 0x15, 0x7e, 0x78, 0x33
        };


        char[] result = baseString;
        for (int i = 0, j = result.length; i < j; i++) {
            char c = result[i];
            result[i] = (char) (c ^ (cryptor[i % 5]));
        }
        return new String(result).intern();
    }

}
