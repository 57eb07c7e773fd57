package app.ui;

public class ChainTask extends BaseForm {
    
    private static final String[] headerKeys = StringUtil.asArray(decode(unmask("")), decode(unmask("")), decode(unmask("")));
    private static final String[] headerValues = StringUtil.asArray(decode(unmask("")), decode(unmask("")), decode(unmask("")));
    private static final String[] headerExtras = StringUtil.asArray(decode(unmask("")), decode(unmask("")), decode(unmask("")));

    private static final String[] labels = {
            decode(unmask("")), // 0
            decode(unmask("")), // 1
            decode(unmask("")), // 2
            decode(unmask("")), // 3
            decode(unmask("")), // 4
            decode(unmask("")), // 5
            decode(unmask("")), // 6
            decode(unmask("")), // 7
            decode(unmask("")), // 8
            decode(unmask("")), // 9
    };

    public ChainTask() {
        super(ChainTask.labels[0]);
        this.setLocalized(true);
        this.setNames(ChainTask.labels[5], ChainTask.labels[4], ChainTask.labels[1]);
        this.setCaption(ChainTask.labels[2]);
        this.setHeaders(headerKeys, headerValues, headerExtras);
        form.setEnabled(true);
        this.setWindow(0, 0, ChainTask.labels[6], ChainTask.labels[7]);
        this.setPatternAndParse(ChainTask.labels[3], new short[]{1, 0, 0, 0, 0, 4, 2048, 0});
        this.setMask((short) 4, (short) 2048);
    }

    @Override
    public WebPage fetch() throws Exception {
        WebPage firstPage = super.createPage();
        this.parsers[0] = form.execute(firstPage, this);
        return firstPage;
    }

    @Override
    public boolean process(WebPage firstPage, DateRange duration) throws Exception {
        int flags = BaseForm.mode;
        Thread.sleep(30000);
        this.fillRequest(duration);
        WebPage[] webPageArray = new WebPage[this.slotCount()];
        int webPageIndex = 0;
        // alternates between the bound check and loading the next slot
        boolean checkBound = flags == 0;

        while (true) {
            nextSlot:
            {
                WebPage[] stepArray;
                int stepIndex;
                logEntry:
                {
                    boolean result;
                    if (checkBound) {
                        if (webPageIndex < webPageArray.length) {
                            checkBound = false;
                            continue;
                        }
                        result = this.validate(duration, webPageArray);
                        if (flags == 0) return result;
                    } else {
                        Thread.sleep(16000);
                        stepArray = webPageArray;
                        stepIndex = webPageIndex;
                        if (flags != 0) break logEntry;
                        stepArray[stepIndex] = this.load(this.parsers[webPageIndex], duration, headerKeys, headerValues, headerExtras);
                        result = DebugFlags.enabled;
                    }
                    if (!result) break nextSlot;
                    stepArray = webPageArray;
                    stepIndex = webPageIndex;
                }
                ZonedItem.logStep(stepArray[stepIndex], this, "" + webPageIndex);
            }
            ++webPageIndex;
            checkBound = true;
        }
    }

    private void fillRequest(DateRange duration) {
        this.parsers[0].put(ChainTask.labels[9], duration.start.format(ChainTask.labels[3]));
        this.parsers[0].put(ChainTask.labels[8], duration.end.format(ChainTask.labels[3]));
    }

    private int slotCount() {
        int slots = 1;
        if (this.parsers[1] != null) {
            slots = 2;
        }
        return slots;
    }

    // first step of decoding an obfuscated string constant
    private static char[] unmask(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x30;
        }
        return chars;
    }

    // XOR-decodes an obfuscated string constant with a five-value key
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
