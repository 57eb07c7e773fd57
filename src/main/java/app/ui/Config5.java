/*
 * Builds and registers a family of configured tasks. Each constructor derives a group key,
 * fallback URL, field-key arrays, flags and an optional expiry from its name, its value and a
 * secure switch, and buildRules later turns that key into parameter sets. readHeaders reads a
 * count from a linked URL into totalCount, and the expiry lower bound gates the match checks and
 * clamps the start of a date range before cookie handling. The static initializer fills every
 * label and key array when the class loads, so all constructors and methods can read them.
 */
package app.ui;

public class Config5 extends BaseTask
{

    /**
     * Lower bound for expiry checks, or null for no bound; only names equal to labels[24] or
     * labels[17] set it.
     */
    private Key expiry;
    /**
     * Read by buildRules to pick the suffix of the second parameter set.
     */
    protected boolean hasSecureFlag;
    /**
     * Written only by applyCookieHeader; keeps its previous value (0 at first) when the URL or
     * marker is missing or a step throws.
     */
    private int totalCount;

    /**
     * Uses flagsDefault and leaves the secure switch off.
     */
    protected Config5(String name, String value) {
        this(name, value, flagsDefault, false);
    }

    protected Config5(String name, String value, boolean secure) {
        this(name, value, flagsDefault, secure);
    }

    protected Config5(String name, String value, short[] overriddenFlags) {
        this(name, value, overriddenFlags, false);
    }

    /**
     * Each call builds fresh instances and passes them to the registry in this fixed order, with
     * StandardRule's own registrations placed between PrefixRule and BasicRule.
     */
    public static void registerAll() {
        ConfigRegistry.register(new Config5(labels[32], labels[33], true));
        ConfigRegistry.register(new Config5(labels[39], labels[40], flagsExtended));
        ConfigRegistry.register(new Config5(labels[43], labels[38]));
        ConfigRegistry.register(new Config5(labels[42], labels[37]));
        ConfigRegistry.register(new Config5(labels[31], labels[35], flagsExtended));
        ConfigRegistry.register(new Config5(labels[44], labels[34]));
        ConfigRegistry.register(new NoopRule());
        ConfigRegistry.register(new PrefixRule(labels[36], labels[41]));
        StandardRule.registerAll();
        ConfigRegistry.register(new BasicRule());
        ConfigRegistry.register(new ResultPattern());
    }

    /**
     * Later assignments override earlier ones, so precedence matters: a name equal to labels[17]
     * beats the secure switch, which beats the name check on labels[25].
     */
    protected Config5(String name, String value, short[] overriddenFlags, boolean secure)
    {
        super(name);
        StringBuilder sb;
        // Default key: labels[10] + value + labels[13]; a name equal to labels[25] swaps the
        // prefix for labels[22].
        if (!name.equals(labels[25]))
            sb = (new StringBuilder(labels[10])).append(value).append(labels[13]);
        else
            sb = (new StringBuilder(labels[22])).append(value).append(labels[13]);
        groupKey = sb.toString();
        hasSecureFlag = secure;
        // For example, with secure true and a name not equal to labels[17], the key ends in
        // labels[23] instead of labels[13].
        if (secure)
            groupKey = (new StringBuilder(labels[10])).append(value).append(labels[23]).toString();
        if (name.equals(labels[17]))
            groupKey = (new StringBuilder(labels[22])).append(value).append(labels[13]).toString();
        if (name.equals(labels[25]))
        {
            // Only this name gets the four-argument info call and an extra value; all others get
            // the three-argument labels call.
            setInfo(groupKey, labels[15], labels[11], labels[16]);
            setExtraValue(labels[14]);
        } else
        {
            setLabels(groupKey, labels[15], labels[11]);
        }
        // Runs after groupKey is final, because the last branch appends labels[8] to it.
        if (name.equals(labels[17]))
            setFallbackUrl((new StringBuilder(labels[22])).append(value).append(labels[21]).toString());
        else
        if (secure)
            setFallbackUrl((new StringBuilder(labels[10])).append(value).append(labels[20]).toString());
        else
            setFallbackUrl((new StringBuilder(String.valueOf(groupKey))).append(labels[8]).toString());
        // First match wins: labels[17], then labels[12] (which also logs), then secure, then the
        // domain arrays.
        if (name.equals(labels[17]))
            setFields(ageKeysA, ageKeysB, ageDefaults);
        else
        if (name.equals(labels[12]))
        {
            setFields(secureKeysA, secureKeysB, secureDefaults);
            Logger.log((new StringBuilder(labels[10])).append(value).append(labels[9]).toString());
        } else
        if (secure)
            setFields(pathKeysA, pathKeysB, pathDefaults);
        else
            setFields(domainKeysA, domainKeysB, domainDefaults);
        // The array is handed on as given; the shorter constructors supply flagsDefault.
        setFlags(overriddenFlags);
        // Both values fit in a short, so the casts lose nothing.
        setBufferSizes((short) 1024, (short) 4096);
        if (name.equals(labels[24]))
        {
            setDateNote(labels[19], 2006, 11, 1);
            expiry = Key.of(2006, 11, 1);
        }
        // If this name also matched labels[24], this later assignment is the one that stays.
        if (name.equals(labels[17]))
            expiry = Key.of(2007, 1, 1);
        setCategory(labels[18]);
    }

    @Override
    public ParamSet[] buildRules()
    {
        Param params[];
        // Keys containing labels[29] get four parameters, two of them unnamed; all other keys get
        // three.
        if (groupKey.contains(labels[29]))
        {
            params = (new Param[] {
                new Param(labels[15], getFirstValue()), new Param(labels[11], getSecondValue()), new Param("", labels[28]), new Param("", "")
            });
        } else
        {
            params = (new Param[] {
                new Param(labels[15], getFirstValue()), new Param(labels[11], getSecondValue()), new Param(labels[30], labels[26])
            });
        }
        // Keys containing labels[27] yield a single set; all other keys also get a second set that
        // has no parameters.
        if (groupKey.contains(labels[27]))
        {
            return (new ParamSet[] {
                new ParamSet(groupKey, params)
            });
        } else
        {
            ParamSet sets[] = new ParamSet[2];
            sets[0] = new ParamSet(groupKey, params);
            // The suffix choice goes labels[21] for keys containing labels[29], else labels[20]
            // when hasSecureFlag is set, else groupKey + labels[8].
            sets[1] = groupKey.contains(labels[29]) ? ((ParamSet) (new ParamSet((new StringBuilder(String.valueOf(groupKey.substring(0, groupKey.lastIndexOf(""))))).append(labels[21]).toString()))) : hasSecureFlag ? ((ParamSet) (new ParamSet((new StringBuilder(String.valueOf(groupKey.substring(0, groupKey.lastIndexOf(""))))).append(labels[20]).toString()))) : ((ParamSet) (new ParamSet((new StringBuilder(String.valueOf(groupKey))).append(labels[8]).toString())));
            return sets;
        }
    }

    @Override
    public WebPage readHeaders() throws Exception
    {
        // The base result comes first; the extra lookup only changes totalCount and returns the
        // same page.
        WebPage page = super.readHeaders();
        applyCookieHeader(page);
        return page;
    }

    private void applyCookieHeader(WebPage page)
    {
        try
        {
            // Tries labels[1] first and falls back to labels[0]; if neither is found, the method
            // leaves without changing anything.
            ParameterizedUrl cf = page.findUrl(labels[1]);
            if (cf == null)
                cf = page.findUrl(labels[0]);
            if (cf == null)
                return;
            String parts[] = cf.load(getLoadContext()).getParts();
            // The value is the part after the marker, cut at its first space; for example, a
            // following part "12 items" gives 12.
            int pos = RecordUtils.indexOfString(parts, labels[2]);
            if (pos != -1)
                totalCount = NumberParser.parse(StringUtil.substringBefore(parts[pos + 1], ' '));
        }
        catch (Exception e)
        {
            // Errors are logged and not rethrown, including a marker found at the last index, so
            // readHeaders still returns the page.
            Log.error(e);
        }
    }

    @Override
    public boolean matchesExpiry(Key other)
    {
        // The base check must pass first; after that, a date equal to expiry counts as a match,
        // since only a date strictly before it fails.
        if (!super.matchesExpiry(other))
            return false;
        if (expiry == null)
            return true;
        else
            return !other.isBefore(expiry);
    }

    @Override
    public boolean matchesRequestExpiry(DateRange range)
    {
        // Same rule as matchesExpiry, applied to the end of the range.
        if (!super.matchesRequestExpiry(range))
            return false;
        if (expiry == null)
            return true;
        else
            return !range.end.isBefore(expiry);
    }

    @Override
    public boolean handleCookie(WebPage page, DateRange range)
        throws Exception
    {
        // Changes the caller's range object in place: a range that starts before expiry is moved
        // to start at expiry, and its end is kept.
        if (expiry != null && range.start.isBefore(expiry))
            range.start = expiry;
        return super.handleCookie(page, range);
    }

    @Override
    protected boolean accumulateCookieLine(WebPage page, StatBlock stats)
    {
        // Starts at the first labels[6] element, or at a labels[5] match from index 0; later steps
        // search only for labels[6] after pos.
        int pos = page.find(-1, 0, labels[6]);
        if (pos == -1)
            pos = page.findFrom(0, 0, labels[5]);
        for (; pos != -1; pos = page.findNext(-1, 0, labels[6], pos))
        {
            Attribute a = page.elementAt(pos);
            String parts[] = a.getParts();
            // Parts whose count equals tokenSet.size() are full rows; other elements add to the
            // bonus totals instead.
            if (parts.length == tokenSet.size())
            {
                addRow(stats, parts);
            } else
            {
                String oi = a.getChild(0).getText(0);
                // Elements whose first child text is labels[7] or labels[4] add nothing; the
                // others need at least four parts, or the index throws out of this method.
                if (!oi.equals(labels[7]) && !oi.equals(labels[4]))
                {
                    stats.defenseBonus += NumberParser.parse(parts[1]);
                    stats.speedBonus += NumberParser.parse(parts[2]) + NumberParser.parse(parts[3]);
                }
            }
        }

        // Weight is added once per call after the loop, and the method returns true on every path
        // that completes.
        stats.weight += NumberParser2.parseAmount(page.textAt(0, labels[3], -1));
        return true;
    }

    // Turns the literal into chars; a single char gets its first XOR step here
    private static char[] toChars(String s)
    {
        char cs[] = s.toCharArray();
        // Since unscramble applies key 100 at index 0, a single char ends up XORed with both 5 and
        // 100.
        if (cs.length == 1)
            cs[0] ^= 5;
        return cs;
    }

    // XOR-decodes the chars with a repeating five-value key
    private static String unscramble(char cs[])
    {
        // The key depends on the index mod 5, so index 7 uses 7 % 5 = 2 and gets 49.
        for (int i = 0; i < cs.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 100;
                break;
            case 1:
                key = 19;
                break;
            case 2:
                key = 49;
                break;
            case 3:
                key = 31;
                break;
            default:
                key = 5;
                break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        // Interning makes equal results share one instance.
        return new String(cs).intern();
    }

    /**
     * Holds 45 entries, filled by the static block; constructors and methods read them by fixed
     * index.
     */
    private static final String labels[];
    /**
     * The A, B and default arrays are used in groups of three by setFields; the domain group has
     * three entries, the path group four, and the age and secure groups one each.
     */
    private static final String domainKeysA[];
    private static final String domainKeysB[];
    private static final String domainDefaults[];
    private static final String pathKeysA[];
    private static final String pathKeysB[];
    private static final String pathDefaults[];
    private static final String ageKeysA[];
    private static final String ageKeysB[];
    private static final String ageDefaults[];
    private static final String secureKeysA[];
    private static final String secureKeysB[];
    private static final String secureDefaults[];
    /**
     * Used by the constructors that take no flag array; registerAll passes flagsExtended for two
     * entries.
     */
    protected static final short flagsDefault[] = {
        0, 4, 8, 8, 0, 16, 0, 0
    };
    protected static final short flagsBasic[] = {
        0, 4, 8, 0, 0, 0, 0, 0
    };
    protected static final short flagsExtended[] = {
        0, 4, 8, 8, 0, 16, 0, 0, 0
    };
    protected static final short flagsStrict[] = {
        0, 2, 4, 8, 8, 0, 16, 0, 0
    };
    protected static final short flagsCompact[] = {
        0, 2, 4, 8, 8, 0, 0, 0
    };
    protected static final short flagsWide[] = {
        0, 2, 4, 0, 0, 8, 16, 0, 0, 0
    };
    protected static final short flagsSecure[] = {
        0, 4, 0, 0, 0, 8, 0, 16, 0, 0
    };
    protected static final short flagsHttp[] = {
        0, 4, 8, 8, 0, 0, 0, 0
    };
    protected static final short flagsPersistent[] = {
        0, 4, 8, 8, 0, 16, 0, 0, 0
    };
    protected static final short flagsSession[] = {
        0, 4, 0, 0, 0, 8, 8, 0, 16, 0, 0
    };
    protected static final short flagsExpiring[] = {
        0, 4, 0, 0, 8, 8, 0, 16, 0, 0
    };
    protected static final short flagsDomain[] = {
        0, 4, 8, 8, 0, 0, 16, 0, 0
    };
    protected static final short flagsPath[] = {
        0, 4, 8, 0, 16, 0, 0, 0
    };
    protected static final short flagsLegacy[] = {
        0, 4, 8, 8, 0, 0
    };
    protected static final short flagsModern[] = {
        0, 4, 8, 8, 0, 0, 16, 0, 0, 0
    };
    protected static final short flagsMinimal[] = {
        0, 4, 0, 16, 0, 0, 0
    };
    protected static final short flagsQuoted[] = {
        0, 4, 0, 0, 16, 0, 0, 0
    };
    protected static final short flagsAllowed[] = {
        0, 4, 0, 8, 8, 0, 0, 0, 0
    };
    protected static final short flagsMax[] = {
        0, 2, 4, 256, 8, 8, 0, 0, 0, 0
    };

    /**
     * Runs once when the class loads, before any constructor or registerAll, so the labels are
     * ready before their first use.
     */
    static 
    {
        labels = (new String[] {
            unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), 
            unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), 
            unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), 
            unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), 
            unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars(""))
        });
        domainKeysA = StringUtil.asArray(unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")));
        domainKeysB = StringUtil.asArray(unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")));
        domainDefaults = StringUtil.asArray(unscramble(toChars("")), "", "");
        pathKeysA = StringUtil.asArray(unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")));
        pathKeysB = StringUtil.asArray(unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")), unscramble(toChars("")));
        pathDefaults = StringUtil.asArray(unscramble(toChars("")), "", "", unscramble(toChars("")));
        ageKeysA = StringUtil.asArray(unscramble(toChars("")));
        ageKeysB = StringUtil.asArray(unscramble(toChars("")));
        ageDefaults = StringUtil.asArray(unscramble(toChars("")));
        secureKeysA = StringUtil.asArray(unscramble(toChars("")));
        secureKeysB = StringUtil.asArray(unscramble(toChars("")));
        secureDefaults = StringUtil.asArray(unscramble(toChars("")));
    }
}
