package app.ui;

public final class ToolDefinition extends BaseTask {
    private static final String[] ruleNamesA;
    private static final String[] ruleNamesB;
    private static final String[] ruleNamesC;
    private static final short[] flagMasksA;
    private static final short[] flagMasksB;
    private static final short[] flagMasksC;
    private static final short[] flagMasksD;
    private static final short[] flagMasksE;
    private static final short[] flagMasksF;
    private static final short[] flagMasksG;
    private static final short[] flagMasksH;
    private static final String[] strings;

    private boolean resolved = false;

    public static final void registerAll() {
        boolean saved = Endpoint.skipChecks;
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x07], strings[0x34]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x32], strings[0x30]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x31], strings[0x6a]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x0d], strings[0x37]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x0f], strings[0x4c]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x13], strings[0x69]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x5c], strings[0x3a]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x51], strings[0x3b]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x11], strings[0x36]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x10], strings[0x57]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x18], strings[0x3f]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x23], strings[0x6b]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x4b], strings[0x24]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x1a], strings[0x3e]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x67], strings[0x1c]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x41], strings[0x64]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x38], strings[0x62]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x40], strings[0x21]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x56], strings[0x5a]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x54], strings[0x66]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x5d], strings[0x3c]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x53], strings[0x65]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x2c], strings[0x1d]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x12], strings[0x35]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x16], strings[0x43]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x26], strings[0x5e]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x52], strings[0x2d]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x1f], strings[0x2b]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x02], strings[0x2e]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x60], strings[0x2f]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x45], strings[0x42]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x08], strings[0x61]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x68], strings[0x47]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x48], strings[0x4d]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x39], strings[0x63]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x15], strings[0x1b]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x4a], strings[0x4f]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x2a], strings[0x29]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x17], strings[0x28]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x19], strings[0x33]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x58], strings[0x3d]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x50], strings[0x20]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x1e], strings[0x22]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x5f], strings[0x44]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x59], strings[0x49]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x5b], strings[0x27]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x46], strings[0x55]));
        }
        {
            ConfigRegistry.register(new ToolDefinition(strings[0x4e], strings[0x25]));
        }
        if (ZonedItem.debugMode) {
            Endpoint.skipChecks = !saved;
        }
    }

    public ToolDefinition(final String configKey, final String prefixLabel) {
        super(configKey);
        // global switch; when set, setup takes the short path
        boolean skip = Endpoint.skipChecks;
        {
            String label;
            if (skip) {
                label = getName();
            } else if (getName().equals(strings[0x08]) || getName().equals(strings[0x02])) {
                label = prefixLabel;
            } else {
                label = new StringBuilder(strings[0x0b]).append(prefixLabel).append(strings[0x04]).toString();
            }
            setLabel(label);
        }
        {
            super.configure(getLabel(), strings[0x09], strings[0x0e]);
            boolean withInitializer = configKey.equals(strings[0x0d]);
            if (!skip) {
                if (withInitializer) {
                    super.setKeyName(strings[0x00]);
                    super.setHandler(new RequestInitializer(this));
                }
                super.setAltTitle(strings[0x01]);
                super.setDescription(strings[0x05]);
                super.setValueSourceTriple(ruleNamesA, ruleNamesB, ruleNamesC);
                addParam(strings[0x03], "");
                if (configKey.equals(strings[0x07])) {
                    super.setPrimaryRule(0, strings[0x0a]);
                    {
                        applyFlags(flagMasksD);
                    }
                    setPattern(strings[0x06]);
                    return;
                }
                if (isSpecialName()) {
                    super.setPrimaryRuleIndexed(0, 0, strings[0x0c], -1);
                } else {
                    super.setPrimaryRuleIndexed(1, 0, strings[0x0c], -1);
                }
            } else if (withInitializer) {
                super.setPrimaryRuleIndexed(0, 0, strings[0x0c], -1);
                super.setPrimaryRuleIndexed(1, 0, strings[0x0c], -1);
            } else {
                super.setPrimaryRuleIndexed(1, 0, strings[0x0c], -1);
            }
        }
        {
            applyFlags(flagMasksD);
        }
        setPattern(strings[0x06]);
    }

    @Override
    public WebPage postProcess()
            throws Exception {
        boolean skip = Endpoint.skipChecks;
        WebPage page = super.postProcess();
        boolean handled = getName().equals(strings[0x16]);
        if (!skip) {
            if (handled) {
                String[] cells = page.getCells(0, strings[0x0c]);
                {
                    if (StringUtil.lastIndexOfElement(cells, strings[0x14]) == -1) {
                        applyFlags(flagMasksC);
                    } else {
                        applyFlags(flagMasksB);
                    }
                }
                resolved = true;
            }
            if (getName().equals(strings[0x15])) {
                applyFlags(flagMasksA);
                resolved = true;
            }
            handled = resolved;
        }
        {
            if (!handled) {
                String[] cells;
                if (skip) {
                    if (getName().equals(strings[0x07])) {
                        cells = page.getRowTexts(0, 0, strings[0x0c], -1);
                    } else {
                        cells = page.getRowTexts(1, 0, strings[0x0c], -1);
                    }
                } else if (getName().equals(strings[0x07])) {
                    cells = page.getCells(0, strings[0x0a]);
                } else {
                    if (isSpecialName()) {
                        cells = page.getRowTexts(0, 0, strings[0x0c], -1);
                    } else {
                        cells = page.getRowTexts(1, 0, strings[0x0c], -1);
                    }
                }
                final short[] table;
                if (cells.length == (table = tokenSet.getValues()).length + 0x04) {
                    applyFlags(skip ? flagMasksE : flagMasksG);
                } else if (!skip) {
                    if (cells.length == table.length + 0x03) {
                        applyFlags(flagMasksF);
                    } else {
                        if (cells.length == table.length + 0x02) {
                            applyFlags(flagMasksE);
                        }
                    }
                }
                resolved = true;
            }
        }
        return page;
    }

    private boolean isSpecialName() {
        boolean skip = Endpoint.skipChecks;
        boolean result = getName().equals(strings[0x0f]);
        if (!skip) {
            result = result || getName().equals(strings[0x11]) || getName().equals(strings[0x12]) || strings[0x10].equals(getName());
        }
        return result;
    }

    @Override
    protected boolean accepts(final WebPage page, final StatBlock statBlock)
            throws Exception {
        boolean skip = Endpoint.skipChecks;
        boolean result = getName().equals(strings[0x13]);
        if (!skip) {
            if (result) {
                String sigLine = ArgUtil.splitArgs(page)[0x00];
                if (sigLine.indexOf(strings[0x0c]) != -1) {
                    return true;
                }
            }
            result = super.accepts(page, statBlock);
        }
        return result;
    }

    private static final char[] prepareChars(String source)
    {
        char[] chars;
        if ((chars = source.toCharArray()).length == 1) {
            chars[0] = (char) (chars[0] ^ 'z');
        }
        return chars;
    }

    private static final String decode(char[] input)
    {
        for (int i = 0, len = input.length; i < len; i++) {
            switch (i % 5)
            {
                case 0:
                    input[i] = (char) (input[i] ^ '8');
                    break;
                case 1:
                    input[i] = (char) (input[i] ^ '!');
                    break;
                case 2:
                    input[i] = (char) (input[i] ^ 'l');
                    break;
                case 3:
                    input[i] = (char) (input[i] ^ 'n');
                    break;
                default:
                    input[i] = (char) (input[i] ^ 'z');
            }
        }
        return new String(input).intern();
    }

    static
    {
        strings = new String[] {
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
                decode(prepareChars("")),
        };
        short[] factory = new short[5];
        factory[0x01] = 2;
        factory[0x02] = 4;
        factory[0x03] = 8;
        factory[0x04] = 1024;
        flagMasksA = factory;
        factory = new short[13];
        factory[0x01] = 2;
        factory[0x02] = 4;
        factory[0x03] = 8;
        factory[0x09] = 16;
        factory[0x0a] = 64;
        factory[0x0b] = 128;
        factory[0x0c] = 1024;
        flagMasksB = factory;
        factory = new short[12];
        factory[0x01] = 2;
        factory[0x02] = 4;
        factory[0x03] = 8;
        factory[0x08] = 16;
        factory[0x09] = 64;
        factory[0x0a] = 128;
        factory[0x0b] = 1024;
        flagMasksC = factory;
        factory = new short[9];
        factory[0x01] = 2;
        factory[0x02] = 4;
        factory[0x03] = 8;
        factory[0x05] = 16;
        factory[0x06] = 64;
        factory[0x07] = 128;
        factory[0x08] = 1024;
        flagMasksD = factory;
        factory = new short[11];
        factory[0x01] = 2;
        factory[0x02] = 4;
        factory[0x03] = 8;
        factory[0x07] = 16;
        factory[0x08] = 64;
        factory[0x09] = 128;
        factory[0x0a] = 1024;
        flagMasksE = factory;
        factory = new short[12];
        factory[0x01] = 2;
        factory[0x02] = 4;
        factory[0x03] = 8;
        factory[0x08] = 16;
        factory[0x09] = 64;
        factory[0x0a] = 128;
        factory[0x0b] = 1024;
        flagMasksF = factory;
        factory = new short[13];
        factory[0x01] = 2;
        factory[0x02] = 4;
        factory[0x04] = 8;
        factory[0x09] = 16;
        factory[0x0a] = 64;
        factory[0x0b] = 128;
        factory[0x0c] = 1024;
        flagMasksG = factory;
        factory = new short[14];
        factory[0x00] = 4;
        factory[0x05] = 8;
        factory[0x07] = 16;
        factory[0x08] = 64;
        factory[0x09] = 128;
        factory[0x0d] = 1024;
        flagMasksH = factory;
        ruleNamesA = StringUtil.asArray(decode(prepareChars("")),decode(prepareChars("")),decode(prepareChars("")));
        ruleNamesB = StringUtil.asArray(decode(prepareChars("")),decode(prepareChars("")),decode(prepareChars("")));
        ruleNamesC = StringUtil.asArray(decode(prepareChars("")),decode(prepareChars("")),decode(prepareChars("")));
    }
}
