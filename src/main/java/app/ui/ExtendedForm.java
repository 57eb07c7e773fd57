package app.ui;

/**
 * form set up with fixed labels, value sources and flag values
 */
public class ExtendedForm extends BaseForm {
    private static final String[] labels; private static final String[] labelsA;
    private static final String[] labelsB; private static final String[] labelsC; private static final short[] flagValues;
    private double numberValue;
    static {
        String[] n = new String[7];
        n[0] = decodeString(prepareChars(""));
        n[1] = decodeString(prepareChars(""));
        n[2] = decodeString(prepareChars(""));
        n[3] = decodeString(prepareChars(""));
        n[4] = decodeString(prepareChars(""));
        n[5] = decodeString(prepareChars(""));
        n[6] = decodeString(prepareChars(""));
        labels = n;
        labelsA = new String[]{decodeString(prepareChars(""))};
        labelsB = new String[]{decodeString(prepareChars(""))};
        labelsC = new String[]{decodeString(prepareChars(""))};
        flagValues = new short[]{ 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 2048, 0 };
    }

    public ExtendedForm() {
        super(labels[2]);
        beginMcStateRanged(labels[1], labels[5],labels[3]);
        setValueSourceTriple(labelsA, labelsB, labelsC);
        setPrimaryRule(2, labels[4]);

        parseTokens(flagValues);
        addBits((short) 8192);
        addSetupValue(labels[6]);
    }

    /**
     * builds the page and reads the number after ':' from one of its values; failures there are ignored
     * @return page built by the base form
     * @throws Exception if the base form fails to build the page
     */
    @Override
    public WebPage createPage() throws Exception {
        WebPage richText = super.createPage();
        try {
            String value = richText.getValue(labels[0]);
            numberValue = NumberParser2.parse(StringUtil.substringAfterLast(value, ':'));
        } catch (Exception ignore) {
        }
        return richText;
    }

    private static char[] prepareChars(String text) {
         char[] chars = text.toCharArray(); if (chars.length==1) chars[0] ^= (char)0x6c; return chars;
    } private static String decodeString(char[] chars) {
        // XOR each char with a five-char key
        char ums,ks;for (int iza = 0, kw = chars.length; kw>iza;iza++) {ums = chars[iza]; switch(iza % 5) {case 0: ks='K';break; case 1: ks='(';break; case 2: ks='F';break; case 3: ks='\u007f';break; default:ks='l';};chars[iza] ^= (char)ks;switch(iza % 5) {case 0: ks='K';break; case 1: ks='(';break; case 2: ks='F';break; case 3: ks='\u007f';break; default:ks='l';};chars[iza] = (char)(ums ^ ks);}
        return new String(chars).intern();
    }
}
