package app.ui;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class ConfigLoader4 extends BaseTask {

    private boolean ready;
    private ResourceTask backend;

    private static final String[] labels;
    private static final Map flagsByName;
    private static final Map namesByFlag;

    protected ConfigLoader4(String name) {
        super(name);
        parseEntries(); // the site's definition file
    }

    @Override
    public TaskRuntime createRuntime() throws Exception {
        if (!Context.debugMode && ready) {
            super.prepare();
        }
        return super.createRuntime();
    }

    @Override
    protected void parseEntries() {
        try {
            String[] lines = LineReader.readLines(new StringBuilder(labels[22]).append(getName()).append(labels[21]).toString());
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].length() > 0 && !lines[i].startsWith("#")) {
                    int idx = lines[i].indexOf('=');
                    applyDirective(lines[i].substring(0, idx), lines[i].substring(idx + 1));
                }
            }
        } catch (IOException e) {
            Log.error(e);
        }
    }

    @Override
    protected Object snapshot() {
        return super.snapshot();
    }

    private void applyDirective(String key, String value) {
        if (key.equals(labels[26])) {
            applyName(value);
        } else if (key.equals(labels[23])) {
            applyState(value);
        } else if (key.equals(labels[68])) {
            applyHomeUrl(value);
        } else if (key.equals(labels[65])) {
            addItem(value);
        } else if (key.equals(labels[52])) {
            removeItem(value);
        } else if (key.equals(labels[64])) {
            clearItems(value);
        } else if (key.equals(labels[51])) {
            addGroup(value);
        } else if (key.equals(labels[42])) {
            addTriple(value);
        } else if (key.startsWith(labels[39])) {
            addPair(key, value);
        } else if (key.equals(labels[71])) {
            applyOption(value);
        } else if (key.equals(labels[32])) {
            applyLabel(value);
        } else if (key.equals(labels[36])) {
            applyValue(value);
        } else if (key.equals(labels[47])) {
            setTimeout(value);
        } else if (key.equals(labels[34])) {
            markReady();
        } else if (key.equals(labels[28])) {
            setRootUrl(value);
        } else if (key.equals(labels[48])) {
            setWidth(value);
        } else if (key.equals(labels[70])) {
            setHeight(value);
        } else if (key.equals(labels[61])) {
            setDepth(value);
        } else if (key.equals(labels[63])) {
            setCount(value);
        } else if (key.equals(labels[43])) {
            setTotal(value);
        } else if (key.equals(labels[29])) {
            selectBackend(value);
        } else if (key.equals(labels[30])) {
            setBackendOption(value);
        } else if (key.equals(labels[38])) {
            setBackendPath(value);
        } else if (key.equals(labels[49])) {
            setBackendHeaders(value);
        } else if (key.equals(labels[50])) {
            setBackendTags(value);
        } else if (key.equals(labels[60])) {
            setBackendFilters(value);
        } else if (key.equals(labels[62])) {
            setBackendLimit(value);
        } else if (key.equals(labels[56])) {
            setBackendExcludes(value);
        } else if (key.equals(labels[33])) {
            setBackendIncludes(value);
        } else if (key.equals(labels[66])) {
            setBackendPair(value);
        } else if (key.equals(labels[59])) {
            setEnabled(value);
        } else if (key.equals(labels[67])) {
            setAlias(value);
        } else if (key.equals(labels[55])) {
            addRule(value);
        } else if (key.equals(labels[37])) {
            addHandler(value);
        } else if (key.equals(labels[45])) {
            addMapping(value);
        } else if (key.equals(labels[24])) {
            removeMapping(value);
        } else if (key.equals(labels[41])) {
            setRetention(value);
        } else if (key.equals(labels[53])) {
            setFlags(value);
        } else if (key.equals(labels[44])) {
            setDebug(value);
        } else if (key.equals(labels[27])) {
            applyTag(value);
        } else if (key.equals(labels[35])) {
            setLocation(value);
        } else if (key.equals(labels[69])) {
            setPolicy(value);
        } else if (key.equals(labels[57])) {
            applyPrefix(value);
        } else if (key.equals(labels[54])) {
            applySuffix(value);
        } else if (key.equals(labels[40])) {
            setRealm(value);
        } else if (key.equals(labels[46])) {
            setScope(value);
        } else if (key.equals(labels[25])) {
            applyResourceEntry(value);
        } else {
            throw new RuntimeException(new StringBuilder(labels[58]).append(key).append(labels[31]).append(getDescription()).toString());
        }
    }

    private void applyName(String value) {
        assignName(value);
    }

    private void applyState(String value) {
        if (value.equals(labels[11])) {
            beginLcState();
        } else if (value.equals(labels[10])) {
            beginMcState();
        } else {
            throw new RuntimeException(new StringBuilder(labels[1]).append(value).append(labels[12]).append(getDescription()).toString());
        }
    }

    private void applyHomeUrl(String value) {
        try {
            checkUrl(value);
            this.groupKey = value;
        } catch (MalformedURLException e) {
            throw new RuntimeException(new StringBuilder(labels[1]).append(value).append(labels[74]).append(getDescription()).toString());
        }
    }

    private void addItem(String value) {
        getMcState().addItem(value);
    }

    private void removeItem(String value) {
        try {
            getMcState().removeItem(value);
        } catch (RuntimeException e) {
            throw new RuntimeException(new StringBuilder(labels[1]).append(value).append(labels[8]).append(getDescription()).toString());
        }
    }

    private void clearItems(String value) {
        try {
            getMcState().clearItems(value);
        } catch (RuntimeException e) {
            throw new RuntimeException(new StringBuilder(labels[1]).append(value).append(labels[8]).append(getDescription()).toString());
        }
    }

    private void addGroup(String value) {
        try {
            getMcState().addGroup(value);
        } catch (RuntimeException e) {
            throw new RuntimeException(new StringBuilder(labels[1]).append(value).append(labels[8]).append(getDescription()).toString());
        }
    }

    private void addTriple(String value) {
        try {
            String[] parts = StringUtil.tokenize(value, ",");
            getMcState().addTriple(parts[0], parts[1], parts[2]);
        } catch (RuntimeException e) {
            throw new RuntimeException(new StringBuilder(labels[1]).append(value).append(labels[8]).append(getDescription()).toString());
        }
    }

    private void addPair(String key, String value) {
        try {
            String name = StringUtil.substringAfterLast(key, '.');
            getMcState().addPair(name, value);
        } catch (RuntimeException e) {
            throw new RuntimeException(new StringBuilder(labels[1]).append(value).append(labels[8]).append(getDescription()).toString());
        }
    }

    private void applyOption(String value) {
        assignOption(value);
    }

    private void applyLabel(String value) {
        assignLabel(value);
    }

    private void applyValue(String value) {
        assignValue(value);
    }

    private void setTimeout(String value) {
        assignExecutor(new DelayedExecutor(Long.parseLong(value)));
    }

    private void markReady() {
        ready = true;
    }

    private void setRootUrl(String value) {
        try {
            checkUrl(value);
            assignRootUrl(value);
        } catch (MalformedURLException e) {
            throw new RuntimeException(new StringBuilder(labels[1]).append(value).append(labels[9]).append(getDescription()).toString());
        }
    }

    private void setWidth(String value) {
        assignWidth(value);
    }

    private void setHeight(String value) {
        assignHeight(value);
    }

    private void setDepth(String value) {
        assignDepth(value);
    }

    private void setCount(String value) {
        assignCount(value);
    }

    private void setTotal(String value) {
        assignTotal(value);
    }

    private void selectBackend(String value) {
        if (value.equals(labels[2])) {
            backend = new ForEachStep();
        } else if (value.equals(labels[6])) {
            backend = new PatternChain();
        } else if (value.equals(labels[5])) {
            backend = new NetBackend();
        } else if (value.equals(labels[4])) {
            backend = new ArgumentResolver();
        } else {
            throw new RuntimeException(new StringBuilder(labels[1]).append(value).append(labels[3]).append(getDescription()).toString());
        }
        executor = backend;
    }

    private void setBackendOption(String value) {
        backend.setName(value);
    }

    private void setBackendPath(String value) {
        try {
            checkUrl(value);
            backend.setPath(value);
        } catch (MalformedURLException e) {
            throw new RuntimeException(new StringBuilder(labels[1]).append(value).append(labels[0]).append(getDescription()).toString());
        }
    }

    private void setBackendHeaders(String value) {
        String[] items = StringUtil.tokenize(value, ",");
        backend.addArgs(items);
    }

    private void setBackendTags(String value) {
        String[] items = StringUtil.tokenize(value, ",");
        backend.appendArgs(items);
    }

    private void setBackendFilters(String value) {
        String[] items = StringUtil.tokenize(value, ",");
        backend.flushArgs(items);
    }

    private void setBackendLimit(String value) {
        backend.setIndex(Integer.parseInt(value));
    }

    private void setBackendExcludes(String value) {
        String[] items = StringUtil.tokenize(value, ",");
        backend.removeArgs(items);
    }

    private void setBackendIncludes(String value) {
        String[] items = StringUtil.tokenize(value, ",");
        backend.clearArgs(items);
    }

    private void setBackendPair(String value) {
        String[] items = StringUtil.tokenize(value, ",");
        if (items.length != 1) {
            backend.setPair(items[0], items[1]);
        } else {
            backend.setMode(items[0]);
        }
    }

    private void setEnabled(String value) {
        assignEnabled(Boolean.valueOf(value).booleanValue());
    }

    private void setAlias(String value) {
        String[] items = StringUtil.tokenize(value, ",");
        assignAlias(items[0], items[1]);
    }

    private void addRule(String value) {
        String[] items = StringUtil.tokenize(value, ",");
        if (items.length == 3 && items[0].equals(labels[19])) {
            registerRule(NumberParser.parse(items[1]), items[2]);
        } else if (items.length == 4 && items[0].equals(labels[18])) {
            registerRangeRule(NumberParser.parse(items[1]), NumberParser.parse(items[2]), items[3]);
        } else if (items.length == 5 && items[0].equals(labels[19])) {
            registerRangeRuleWithLimit(NumberParser.parse(items[1]), NumberParser.parse(items[2]), items[3], NumberParser.parse(items[4]));
        } else {
            throw new RuntimeException(new StringBuilder(labels[1]).append(value).append(labels[20]).append(getDescription()).toString());
        }
    }

    private void addHandler(String value) {
        if (primaryRule instanceof RowSpec) {
            ((RowSpec) primaryRule).setFallbackKey(value);
        } else {
            setRuleRange(secondaryRule.period, secondaryRule.part, secondaryRule.type, value);
        }
    }

    private void addMapping(String value) {
        secondaryRule.setOffset(NumberParser.parse(value));
    }

    private void removeMapping(String value) {
        secondaryRule.setOffset(-NumberParser.parse(value));
    }

    private void setRetention(String value) {
        assignRetention(value);
    }

    private void setFlags(String value) {
        String[] items = StringUtil.tokenize(value, ",");
        short[] array = new short[items.length];
        for (int i = 0; i < items.length; i++) {
            Short flag = (Short) flagsByName.get(items[i]);
            if (flag == null) {
                throw new RuntimeException(new StringBuilder(labels[14]).append(items[i]).append(labels[13]).append(getDescription()).toString());
            }
            array[i] = flag.shortValue();
        }
        assignFlags(array);
    }

    private void setDebug(String value) {
        altMode = Boolean.valueOf(value);
    }

    private void applyTag(String value) {
        extraText = value;
    }

    private void setLocation(String value) {
        try {
            checkUrl(value);
            assignLocation(value);
        } catch (MalformedURLException e) {
            throw new RuntimeException(new StringBuilder(labels[1]).append(value).append(labels[9]).append(getDescription()).toString());
        }
    }

    private void setPolicy(String value) {
        assignPolicy(value);
    }

    private void applyPrefix(String value) {
        assignPrefix(value);
    }

    private void applySuffix(String value) {
        assignSuffix(value);
    }

    private void setRealm(String value) {
        assignRealm(value);
    }

    private void setScope(String value) {
        assignScope(value);
    }

    private void applyResourceEntry(String value) {
        String[] items = StringUtil.tokenize(value, ",");
        int id;
        if (items.length == 1) {
            addResource(items[0]);
            return;
        }
        if (items.length != 5) {
            throw new RuntimeException(new StringBuilder(labels[1]).append(value).append(labels[15]).append(getDescription()).toString());
        }
        int first = NumberParser.parse(items[2]);
        id = NumberParser.parse(items[3]);
        int last = NumberParser.parse(items[4]);
        boolean queue = items[1].equals(labels[17]);
        if (queue) {
            addPrimaryResource(items[0], first, id, last);
        } else if (items[1].equals(labels[16])) {
            addSecondaryResource(items[0], first, id, last);
        } else {
            throw new RuntimeException(new StringBuilder(labels[1]).append(value).append(labels[15]).append(getDescription()).toString());
        }
    }

    // Throws MalformedURLException when the value is not a valid URL; prefixed values are rewritten before the check.
    private void checkUrl(String path) throws MalformedURLException {
        if (path.startsWith(labels[72])) {
            new URL(new StringBuilder(labels[73]).append(path.substring(5)).toString()).toExternalForm();
            return;
        }
        new URL(path).toExternalForm();
    }

    private static void registerFlag(String name, short value) {
        Short flag = new Short(value);
        flagsByName.put(name, flag);
        namesByFlag.put(flag, name);
    }

    private static char[] charsOf(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x20);
        }
        return chars;
    }

    // Each character is XOR-ed with a repeating five-value key.
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 25 : i % 5 == 1 ? 37 : i % 5 == 2 ? 126 : i % 5 == 3 ? 24 : 32));
        }
        return new String(chars).intern();
    }

    public static final void loadResource() {
        try {
            String[] lines = LineReader.readLines(labels[7]);
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].length() <= 0) {
                    continue;
                }
                String line = lines[i].trim();
                if (!line.startsWith("#")) {
                    ConfigRegistry.register(new ConfigLoader4(line));
                }
            }
        } catch (IOException e) {
            Log.error(e);
        }
    }

    static {
        labels = new String[]{
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            "ForEachStep",
            decodeString(charsOf("")),
            "ArgumentResolver",
            "NetBackend",
            "PatternChain",
            "sites.txt",
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            "resolver",
            "downloader",
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            decodeString(charsOf("")),
            "secondary",
            "primary",
            "range",
            "row",
            decodeString(charsOf("")),
            ".txt",
            "sites/",
            "state",
            "removeMapping",
            "resource",
            "name",
            "tag",
            "rootUrl",
            "backend",
            "backendOption",
            decodeString(charsOf("")),
            "label",
            "backendIncludes",
            "ready",
            "location",
            "value",
            "handler",
            "backendPath",
            "pair.",
            "realm",
            "retention",
            "triple",
            "total",
            "debug",
            "mapping",
            "scope",
            "timeout",
            "width",
            "backendHeaders",
            "backendTags",
            "group",
            "removeItem",
            "flags",
            "suffix",
            "rule",
            "backendExcludes",
            "prefix",
            decodeString(charsOf("")),
            "enabled",
            "backendFilters",
            "depth",
            "backendLimit",
            "count",
            "clearItems",
            "item",
            "backendPair",
            "alias",
            "homeUrl",
            "policy",
            "height",
            "option",
            "https",
            "http",
            decodeString(charsOf(""))};
        flagsByName = new HashMap();
        namesByFlag = new HashMap();
        registerFlag("none", (short) 0);
        registerFlag("date", (short) 1);
        registerFlag("amount", (short) 2);
        registerFlag("baseAmount", (short) 4);
        registerFlag("hits", (short) 8);
        registerFlag("misses", (short) 16);
        registerFlag("errors", (short) 32);
        registerFlag("skips", (short) 64);
        registerFlag("retries", (short) 128);
        registerFlag("timeouts", (short) 256);
        registerFlag("cancels", (short) 512);
        registerFlag("value", (short) 1024);
        registerFlag("net", (short) 2048);
    }
}
