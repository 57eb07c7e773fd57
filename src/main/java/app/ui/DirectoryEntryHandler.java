package app.ui;

public final class DirectoryEntryHandler extends BaseTask {
    private static String decodeStrings(char[] chars) {
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            char c = chars[i];
            int slot = i % 5;
            chars[i] = (char) (c ^ ((slot == 0 || slot == 1) ? 8 : slot != 2 ? slot != 3 ? 46 : 11 : 'S'));
        }
        return new String(chars).intern();
    }

    private static final String[] strings = {decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")),
            decodeStrings(charsOf("")), decodeStrings(charsOf("")), decodeStrings(charsOf(""))};
    private static final NameMapping[] mappings = {new NameMapping(strings[17], strings[75]), new NameMapping(strings[16], strings[73]), new NameMapping(strings[1], strings[74])};
    private static final String[] keyNames = StringUtil.asArray(decodeStrings(charsOf("")));
    private static final String[] valueNames = StringUtil.asArray(decodeStrings(charsOf("")));
    private String cachedValue;

    public DirectoryEntryHandler() {
        super(strings[70]);
        setMappings(strings[69], mappings);
        setKeyName(strings[71]);
        setRangeLabels(strings[12], strings[8], strings[5]);
        setSourcePair(keyNames, valueNames);
        setTimeZoneName(strings[72]);
    }

    @Override
    public void configure() {
        boolean matches = getName().equals(strings[17]);
        if (Config2.mode == 0 && matches) {
            setTableFlags((short) 4, (short) 1024);
        } else {
            if (Config2.mode == 0) {
                matches = getName().equals(strings[16]);
            }
            if (matches) {
                setTableLocation(2, 0, strings[14]);
                setColumnLayout(strings[15], new short[]{1, 4, 0, 0, 0, 0, 8, 1024});
                if (Config2.mode != 0) {
                    setTableFlags((short) 8, (short) 1024);
                }
            } else {
                setTableFlags((short) 8, (short) 1024);
            }
        }
        super.configure();
    }

    @Override
    public ParamSet[] getFieldDefs() {
        return new ParamSet[]{new ParamSet(strings[12], new Param[]{new Param(strings[11], strings[7]), new Param(strings[9], strings[6]),
                new Param(strings[8], defaultTarget()), new Param(strings[5], defaultSource())}), new ParamSet(strings[10])};
    }

    @Override
    public WebPage fetchEntry() throws Exception {
        WebPage webPage = createPage();
        boolean matches = getName().equals(strings[17]);
        if (Config2.mode == 0) {
            if (matches) {
                webPage = getSession().fetch(strings[65]);
                if (DebugFlags.enabled) {
                    logStep(webPage, this, strings[61]);
                }
                String extracted = StringUtil.substringBetween(webPage.getBody(), strings[59], strings[60]);
                this.cachedValue = extracted;
                getSession().fetchWithReferrer(strings[66], strings[62]);
                return webPage;
            }
            matches = getName().equals(strings[1]);
            if (matches) {
                webPage = getSession().fetch(strings[64]);
                if (DebugFlags.enabled) {
                    logStep(webPage, this, strings[61]);
                }
                return webPage;
            }
            matches = getName().equals(strings[16]);
            if (!matches) {
                return webPage;
            }
            webPage = getSession().sendWith(strings[63] + getName() + strings[67], webPage);
            matches = DebugFlags.enabled;
        }
        if (matches) {
            logStep(webPage, this, strings[61]);
        }
        if (Config2.mode != 0) {
            return webPage;
        }
        AttributeMap attributes = webPage.findByClass(keyNames[0]);
        if (attributes != null) {
            this.trees[0] = new TextTree(attributes);
        }
        return webPage;
    }

    @Override
    public boolean processEntry(WebPage webPage, DateRange dateRange) throws Exception {
        boolean matches = getName().equals(strings[1]);
        if (Config2.mode != 0) {
            return matches;
        }
        if (matches) {
            Key splitKey = getRange().end.withDay(1);
            String[] firstValues = webPage.values(0, strings[0]);
            String[] secondValues = webPage.values(0, strings[2]);
            StatBlock statBlock = new StatBlock();
            statBlock.luckBonus = NumberParser.parseInt(firstValues[1]);
            statBlock.weight = NumberParser2.parseNumber(secondValues[1]);
            applyValues(new DateRange(splitKey, getRange().end), statBlock);
            Key shifted = Key.of(getRange().start.year, 1, 1);
            boolean isAfter = shifted.isBefore(splitKey);
            if (isAfter) {
                StatBlock statBlock2 = new StatBlock();
                statBlock2.luckBonus = NumberParser.parseInt(firstValues[2]);
                statBlock2.weight = NumberParser2.parseNumber(secondValues[2]);
                statBlock.subtractFrom(statBlock2, getBits());
                applyValues(new DateRange(shifted, splitKey.previous()), statBlock2);
            }
            matches = true;
        } else {
            matches = super.processEntry(webPage, dateRange);
        }
        return matches;
    }

    @Override
    public boolean lookupEntry(WebPage webPage, DateRange dateRange) throws Exception {
        if (Config2.mode == 0) {
            if (getName().equals(strings[17])) {
                return buildQueryResult(webPage, dateRange);
            }
            if (this.trees[0] == null) {
                processSubentries(new DateRange(getRange()), webPage);
                return true;
            }
        }
        SearchFilter filter = ((MenuNode) this.trees[0].findChild(keyNames[0])).findChildByLabel(findDnField(dateRange.start, valueNames[0]));
        if (Config2.mode == 0) {
            if (filter == null) {
                finish(dateRange);
                return true;
            }
            processSubentries(dateRange, getSession().sendWith(strings[68] + filter.describe(), webPage));
            return true;
        }
        finish(dateRange);
        return true;
    }

    private boolean buildQueryResult(WebPage webPage, DateRange dateRange) throws Exception {
        StatBlock statBlock = new StatBlock();
        RecordUtils.pause();
        WebPage response = getSession().post(strings[28], new Param[]{new Param(strings[49], strings[52]), new Param(strings[30], ""),
                new Param(strings[36], this.cachedValue), new Param(strings[22], strings[57]), new Param(strings[24], strings[39]),
                new Param(strings[27], strings[44]), new Param(strings[48], strings[46]), new Param(strings[37], strings[25]),
                new Param(strings[58], strings[25]), new Param(strings[38], strings[25]), new Param(strings[53], strings[25]),
                new Param(strings[55], strings[25]), new Param(strings[42], strings[50]),
                new Param(strings[29], dateRange.start.format(strings[33])), new Param(strings[32], dateRange.start.format(strings[43])),
                new Param(strings[56], dateRange.end.format(strings[33])), new Param(strings[26], dateRange.end.format(strings[43])),
                new Param(strings[40], strings[21]), new Param(strings[23], strings[25]), new Param(strings[41], strings[25]),
                new Param(strings[45], strings[25]), new Param(strings[34], strings[25]), new Param(strings[31], strings[25]),
                new Param(strings[35], strings[25]), new Param(strings[51], strings[54])});
        boolean result = DebugFlags.enabled;
        if (Config2.mode == 0) {
            if (result) {
                logStep(response, this, strings[47]);
            }
            appendFields(dateRange, statBlock, response);
            applyValues(dateRange, statBlock);
            result = true;
        }
        return result;
    }

    private void appendFields(DateRange dateRange, StatBlock statBlock, WebPage webPage) throws ConfigException {
        Document jsonReader = new JsonReader(webPage.getBody()).setPrefix("").setKeyPath(strings[13]);
        int i = 0;
        // with a non-zero mode the first row is read before the bound is checked
        boolean checkBound = Config2.mode == 0;
        while (true) {
            if (checkBound && i >= jsonReader.size()) {
                return;
            }
            Document row = jsonReader.get(i);
            statBlock.defenseBonus += NumberParser.parseInt(row.field(4));
            statBlock.weight += NumberParser2.parseNumber(row.field(5));
            i++;
            checkBound = true;
        }
    }

    @Override
    protected boolean processSubentries(DateRange dateRange, WebPage webPage) throws Exception {
        boolean matches = getName().equals(strings[17]);
        if (Config2.mode != 0) {
            return matches;
        }
        if (!matches) {
            String[][] cellTexts = webPage.cellTexts(2, 0, strings[14]);
            for (int i = 3; i < cellTexts.length - 1; i++) {
                if (cellTexts[i].length == tokenSet.size() && cellTexts[i][0].indexOf('/') == 2) {
                    Key day = Key.parse(cellTexts[i][0], strings[15]);
                    StatBlock statBlock = new StatBlock();
                    prefixLastPart(cellTexts[i]);
                    applyTokens(statBlock, cellTexts[i]);
                    applyDayValues(day, statBlock);
                }
            }
            finish(dateRange);
            return true;
        }
        return super.processSubentries(dateRange, webPage);
    }

    @Override
    protected boolean readSummaryRow(WebPage webPage, StatBlock statBlock) {
        int mode = Config2.mode;
        String[] row = null;
        String[][] cellTexts = webPage.cellTexts(3, 0, strings[19]);
        int i = cellTexts.length - 1;
        if (mode != 0) {
            row = cellTexts[i];
        } else {
            // last row whose first cell holds the marker
            for (; i >= 0; i--) {
                if (cellTexts[i][0].indexOf(strings[20]) != -1) {
                    row = cellTexts[i];
                    break;
                }
            }
        }
        while (mode != 0) {
        }
        if (row == null) {
            throw new RuntimeException(strings[18]);
        }
        prefixLastPart(row);
        applyTokens(statBlock, row);
        return true;
    }

    private void prefixLastPart(String[] row) {
        row[row.length - 1] = row[row.length - 1].trim();
        String kind = row[row.length - 1];
        if (Config2.mode == 0) {
            kind = kind.indexOf(36) != -1 ? strings[3] : strings[4];
        }
        setKindFromName(kind);
        row[row.length - 1] = getKindName() + " " + row[row.length - 1].substring(1);
    }

    private static char[] charsOf(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 46);
        }
        return charArray;
    }
}
