package app.ui;

import java.util.HashMap;

public class ScriptTask extends BaseTask {

    private String baseName;

    private static final String[] texts = new String[] {
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare(""))
    };

    public static NameMapping[] pairs = {
        new NameMapping(texts[49], texts[42]), new NameMapping(texts[27], texts[38]), new NameMapping(texts[47], texts[25]), new NameMapping(texts[51], texts[53]), new NameMapping(texts[23], texts[52]), new NameMapping(texts[30], texts[28]), new NameMapping(texts[56], texts[44]), new NameMapping(texts[55], texts[43]), new NameMapping(texts[37], texts[36]), new NameMapping(texts[45], texts[50]),
        new NameMapping(texts[29], texts[24]), new NameMapping(texts[33], texts[34]), new NameMapping(texts[35], texts[48]), new NameMapping(texts[46], texts[54]), new NameMapping(texts[32], texts[39]), new NameMapping(texts[41], texts[26]), new NameMapping(texts[31], texts[40])
    };

    private static final String[] tagNames = new String[] {decode(prepare(""))};
    private static final String[] keyNames = new String[] {decode(prepare(""))};
    private static final String[] valueNames = new String[] {decode(prepare(""))};
    private static short[] codeTable = null;
    private static short[] indexTable = null;

    public static final void registerTasks() {
        ConfigRegistry.register(new ScriptTask(texts[18], texts[22]));
        ConfigRegistry.register(new ScriptTask(texts[19], texts[21]));
        ConfigRegistry.register(new ScriptTask(texts[20], texts[17]));
    }

    public ScriptTask(String taskName, String configKey) {
        super(taskName);
        this.baseName = configKey;
        setTitle(texts[11]);
        setChoices(texts[14], pairs);
        setSource(configKey + texts[10], texts[16], texts[15]);
        setGroup(texts[12]);
        setColumns(tagNames, keyNames, valueNames);
        setRowFormat(0, 0, texts[1], -1);
        setFlags((short)4, (short)8, (short)256, (short)1024);
        setHelp(texts[13]);
    }

    @Override
    public void process() {
        setPrimary(this.pairs[0].getName());
        if (this.getName().equals(texts[2])) {
            setSecondary(this.pairs[1].getName());
        }

        super.process();
    }

    @Override
    public WebPage load() throws Exception {
        super.load();
        RecordUtils.pause();
        WebPage log = this.getPages().open(this.baseName + texts[3]);
        this.outputs[1] = form.execute(log, this);
        return log;
    }

    @Override
    protected boolean dispatch(DateRange period, WebPage[] pages) throws Exception {
        StatBlock stats = new StatBlock();
        WebPage entry = pages[0];
        WebPage config = pages[1];
        if (codeTable == null && indexTable == null) {
            java.util.HashMap defs = this.buildDefaults();
            codeTable = RecordUtils.toShortArray(entry.readRow(0, texts[1]), defs);
            indexTable = RecordUtils.toShortArray(this.dropFirst(config.readRow(0, texts[0])), defs);
        }

        this.applyRows(stats, entry);
        this.applyOptions(stats, config);
        this.publish(period, stats);

        return true;
    }

    // Replaces the first two entries with a single fixed leading entry.
    private String[] dropFirst(String[] original) {
        String[] adjusted = new String[original.length - 1];
        adjusted[0] = texts[9];

        for (int i = 1; i < adjusted.length; i++) {
            adjusted[i] = original[i + 1];
        }

        return adjusted;
    }

    private void applyOptions(StatBlock target, WebPage page) {
        this.useColumns(indexTable);
        String[] values = page.readValues(0, 0, texts[0], -1);
        values[values.length - 1] = TextNormalizer.fixQuotes(values[values.length - 1]);
        this.applyValues(target, values);
        this.applyWeight(target, values);
    }

    private void applyRows(StatBlock target, WebPage page) {
        this.useColumns(codeTable);
        String[][] rows = page.readRows(0, 0, texts[1]);

        for (int i = 1; i < rows.length; i++) {
            this.applyValues(target, rows[i]);
        }

    }

    private HashMap<String, Integer> buildDefaults() {
        HashMap defs = new HashMap();
        defs.put(texts[5], 4);
        defs.put(texts[8], 256);
        defs.put(texts[7], 8);
        defs.put(texts[6], 1024);
        return defs;
    }

    @Override
    protected void applyWeight(StatBlock target, String[] values) {
        String name = this.getName();
        if (name.equals(this.pairs[0].getName())) return;
        name = NumberParser.parse(String.valueOf(this.getLevel())) * target.speedBonus + this.secondLetter();
        target.weight = NumberParser2.parse(name);
    }

    private String secondLetter() {
        String[] segments = this.getName().split("");
        if (segments.length <= 1) return texts[4];
        segments = this.getName().split("");
        return segments[1];
    }

    private static char[] prepare(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 17);
        }

        return chars;
    }

    // XOR-decodes an embedded string with a repeating five-character key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char)(chars[i] ^ "o9\u001af\u0011".charAt(i % "o9\u001af\u0011".length()));
        }

        return new String(chars).intern();
    }
}
