/*
 * BaseTask configured entirely from the labels table. The constructor sets location, category,
 * options, description, note, headers and flags. process stores pages for two windows of a date
 * range, and accumulate adds bonus and weight figures from a page table into a StatBlock.
 */
package app.ui;

public final class TrackerRule extends BaseTask {

    /**
     * Eighteen entries, read by index 0 to 17 below; labels[17] serves both as the header name and
     * as the parameter name set in process.
     */
    private static final String[] labels =
    {
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer("")),
        decodeString(toCharBuffer(""))
    };

    private static final String[] headerNames = StringUtil.asArray(labels[17]);

    private static final String[] headerValues = StringUtil.asArray( decodeString( toCharBuffer("")));

    public TrackerRule()
    {
        super( labels[15]);

        setCategory(labels[12]);

        defineOptions(labels[7], labels[9], labels[8]);
        setDescription(labels[13]);
        setNote(labels[14]);

        setHeaders(headerNames, headerValues);
        setFlags( (short) 4, (short) 8, (short) 16, (short) 1024);
    }

    @Override
    public ParamSet[] getOptions()
    {
        return new ParamSet[]
        {
            new ParamSet( labels[7],
            new Param[]
            {
                new Param( labels[9], getPrimaryOption()),
                new Param( labels[8], getSecondaryOption()),
                new Param( labels[5], labels[10]),
                new Param( labels[6], ""),
            }
            ),
            new ParamSet( labels[11])
        };
    }

    @Override
    public boolean process( final WebPage webpage, final DateRange range)
    throws Exception
    {
        // Narrows the range for getDay(): an end day below 16 keeps firstUnits(15), and anything
        // else takes unitRange(16). If that window overlaps range, the supplied page is stored
        // under it.
        DateRange weapon = DateRange.forDay(getDay());

        if (weapon.end.day < 16)
        {
            weapon = weapon.firstUnits(15);
        }
        else
        {
            weapon = weapon.unitRange(16);
        }

        if (weapon.overlaps(range))
        {
            store(weapon, webpage);
        }

        // For each window of range, firstUnits(15) and then unitRange(16), that is still pending,
        // a fresh page is loaded from sources[0] and stored.
        DateRange wpn = range.firstUnits(15);
        if (isPending(wpn))
        {
            // Works on a copy so wpn keeps its own end for store; the copy's end is moved back one
            // step, and the stamp joins start and that end with a comma, both formatted with
            // labels[16].
            DateRange copy = new DateRange(wpn);
            copy.end = copy.end.previous();
            String stamp = formatDate(copy.start, labels[16]) + ',' + formatDate(copy.end, labels[16]);
            sources[0].setParameter(labels[17], stamp);
            store(wpn, sources[0].load(getSession()));
        }

        wpn = range.unitRange(16);
        if (isPending(wpn))
        {
            DateRange copy = new DateRange(wpn);
            copy.end = copy.end.previous();
            String stamp = formatDate(copy.start, labels[16]) + ',' + formatDate(copy.end, labels[16]);
            sources[0].setParameter(labels[17], stamp);
            store(wpn, sources[0].load(getSession()));
        }
        // Always true, whatever was stored.
        return true;
    }

    @Override
    protected boolean accumulate( final WebPage webpage, final StatBlock total)
    {
        // Row 0 is skipped as a header and null rows are skipped; the first matching prefix test
        // wins, so a row starting with both labels[4] and labels[3] only adds speed.
        String[][] tab = webpage.getTable( 0, -1, labels[1]);
        if (tab != null)
        {
            for (int row = 1; row < tab.length; row++)
            {
                if (tab[row] == null)
                {
                    continue;
                }

                if (tab[row][0].startsWith(labels[4]))
                {
                    total.speedBonus += NumberParser.parse(tab[row][2]);
                }
                else if (tab[row][0].startsWith(labels[3]))
                {
                    total.luckBonus += NumberParser.parse(tab[row][2]);
                }
                else if (tab[row][0].startsWith(labels[0]))
                {
                    // Defense comes from column 1 and weight from the last column, not from column
                    // 2.
                    total.defenseBonus += NumberParser.parse(tab[row][1]);
                    total.weight += NumberParser2.parseAmount(tab[row][tab[row].length - 1]);
                }
            }

            return true;
        }

        // Without the table, the page still counts as handled when it contains labels[2].
        if (!webpage.contains(labels[2]))
        {
            return false;
        }

        return true;
    }

    /**
     * Only a one-character input is altered, by XOR with 104; longer strings pass through as their
     * char array.
     */
    private static char[] toCharBuffer(String stringValue) {
		char[] c2 = stringValue.toCharArray();
		if (c2.length == 1) {
			c2[0] = (char) ((int) c2[0] ^ 104);
		}
		return c2;
	}

	/**
	 * XORs in place with a key chosen by index modulo 5, so characters 0, 5 and 10 share a key,
	 * then interns the result.
	 */
	private static String decodeString(char[] inputCharacterArray) {
		for (int i = 0, len = inputCharacterArray.length; i < len; i++) {
			switch (i % 5) {
			case 0: {
				inputCharacterArray[i] ^= 64;
				break;
			}
			case 1: {
				inputCharacterArray[i] ^= 64;
				break;
			}
			case 2: {
				inputCharacterArray[i] ^= 95;
				break;
			}
			case 3: {
				inputCharacterArray[i] ^= 68;
				break;
			}
			default: {
				inputCharacterArray[i] ^= 104;
			}
			}
		}
		return (new String(inputCharacterArray)).intern();
	}
}
