/*
 * Configures a BaseTask from a table of interned strings and gathers per-date statistics from an
 * archive page. When Flags.mode is 0, verifyArchive walks the page's table rows, opens the last
 * link of each dated row, and lets countFlags tally speed, magic and luck bonuses into a
 * StatBlock, which addEntry files under the parsed date Key. After the rows, or on a rowless page
 * that shows the marker text, it queues the range extended by one step and returns true. verify
 * trims the range end by one step before the base check. accept further limits ranges to those not
 * ending before the first date and matched by RecordUtils.
 */
package app.ui;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class ManifestVerifier extends BaseTask {
    /**
     * Column name arrays handed to setColumns; they are filled in the static block below rather
     * than inline.
     */
    private static final String[] headerNames;
    private static final String[] footerNames;
    private static final String[] ignoredNames;
    /**
     * Read by every method through fixed indexes: 5 names the table read from the archive page, 7
     * is both the ignored column and the format for Key.parse, 16, 17 and 22 are compared against
     * whole cells, and 18, 20, 21 and 23 are searched for inside cells.
     */
    private static final String[] strings = {
        /* 0 */ decodeString(toCharBuffer("")),
        /* 1 */ decodeString(toCharBuffer("")),
        /* 2 */ decodeString(toCharBuffer("")),
        /* 3 */ decodeString(toCharBuffer("")),
        /* 4 */ decodeString(toCharBuffer("")),
        /* 5 */ decodeString(toCharBuffer("")),
        /* 6 */ decodeString(toCharBuffer("")),
        /* 7 */ decodeString(toCharBuffer("")),
        /* 8 */ decodeString(toCharBuffer("")),
        /* 9 */ decodeString(toCharBuffer("")),
        /* 10 */ decodeString(toCharBuffer("")),
        /* 11 */ decodeString(toCharBuffer("")),
        /* 12 */ decodeString(toCharBuffer("")),
        /* 13 */ decodeString(toCharBuffer("")),
        /* 14 */ decodeString(toCharBuffer("")),
        /* 15 */ decodeString(toCharBuffer("")),
        /* 16 */ decodeString(toCharBuffer("")),
        /* 17 */ decodeString(toCharBuffer("")),
        /* 18 */ decodeString(toCharBuffer("")),
        /* 19 */ decodeString(toCharBuffer("")),
        /* 20 */ decodeString(toCharBuffer("")),
        /* 21 */ decodeString(toCharBuffer("")),
        /* 22 */ decodeString(toCharBuffer("")),
        /* 23 */ decodeString(toCharBuffer("")),
        /* 24 */ decodeString(toCharBuffer(""))
    };
    
    static {
        headerNames = StringUtil.asArray(decodeString(toCharBuffer("")));
        footerNames = StringUtil.asArray(decodeString(toCharBuffer("")));
        // Static initializers run in textual order, so strings is already populated when this
        // block runs.
        ignoredNames = StringUtil.asArray(strings[7]);
    }
    
    /**
     * Registers sources, category, group, code, columns, three options, table spec, field lengths,
     * format and sizes with BaseTask; the constructor sets no fields of its own.
     */
    public ManifestVerifier() {
        super(strings[14]);
        setSources(strings[9], strings[10], strings[12], strings[6]);
        setCategory(strings[13]);
        setGroup(strings[1]);
        setCode(strings[4]);
        setColumns(headerNames, footerNames, ignoredNames);
        // Only this first option passes false as its third argument; the other two pass true.
        addOption(strings[2], "", false);
        addOption(strings[3], "", true);
        addOption(strings[11], "", true);
        setTableSpec(0, 0, strings[5], strings[0]);
        String tag = strings[7];
        // Six lengths where only the first is 1 and the last 1024; slots 1 to 4 keep Java's
        // default 0.
        short[] lengths = new short[6];
        lengths[0] = 1;
        lengths[5] = 1024;
        setFieldLengths(tag, lengths);
        setFormat(strings[8]);
        setSizes((short) 8, (short) 64, (short) 16);
    }
    
    @Override
    public boolean verify(WebPage page, DateRange range) throws Exception {
        // Passes a new range whose end is moved back one step via previous(); the caller's range
        // object is not modified.
        DateRange updated = new DateRange(range.start, range.end.previous());
        return super.verify(page, updated);
    }
    
    @Override
    protected boolean verifyArchive(DateRange range, WebPage page) throws Exception {
        // Flags.mode picks the path through the loop; the comments below trace mode 0.
        int mode = Flags.mode;
        String[][] rows = page.getRows(0, 0, strings[5]);
        Attribute table = page.findElement(0, 0, strings[5]);
        boolean found;
        scan: {
            if (rows != null) {
                // Row 0 is never processed; needMore starting at 1 makes the loop check i against
                // rows.length before reading each row.
                int i = 1;
                int needMore;
                if (mode != 0) {
                    needMore = 0;
                } else {
                    needMore = 1;
                }
                while (true) {
                    row: {
                        if (needMore != 0) {
                            if (i < rows.length) {
                                needMore = 0;
                                continue;
                            }
                            if (mode == 0) {
                                if (mode != 0) {
                                    break;
                                }
                                // Leaving scan here skips the marker check, so once rows exist the
                                // method always queues the extended range and returns true.
                                break scan;
                            }
                        } else {
                            String header = rows[i][0];
                            // The int overload of indexOf searches for a character, and start is
                            // then reused as the substring offset.
                            int start = 45;
                            if (mode == 0) {
                                // rows whose first cell has no '-' are skipped
                                if (header.indexOf(start) == -1) {
                                    break row;
                                }
                                header = rows[i][0];
                                start = 4;
                            }
                            // Reads characters 4 to 14 of the first cell as the date, so the cell
                            // must be at least 15 characters long; a 20-character cell yields the
                            // 11 characters at indexes 4 through 14.
                            Key date = Key.parse(header.substring(start, 15), strings[7]);
                            StatBlock entry = new StatBlock();
                            // Each dated row must carry at least one link; the last one leads to
                            // the page that countFlags reads.
                            ParameterizedUrl[] links = table.getRow(i).getLinks();
                            ParameterizedUrl link = links[links.length - 1];
                            // RecordUtils.pause() runs once per dated row, right before its link
                            // is opened.
                            RecordUtils.pause();
                            WebPage linkedPage = link.open(getContext());
                            if (mode == 0) {
                                if (DebugFlags.enabled) {
                                    ZonedItem.logStep(linkedPage, this, strings[15]);
                                }
                                countFlags(entry, linkedPage);
                                // The weight comes from the row's last cell, parsed by
                                // NumberParser2.
                                entry.weight = NumberParser2.parse(rows[i][rows[i].length - 1]);
                            }
                            // Every dated row adds one entry, even when all its bonus counts stay
                            // zero.
                            addEntry(date, entry);
                        }
                    }
                    i++;
                    needMore = 1;
                }
            }
            // Reached only when rows is null: the marker text alone decides between returning
            // false and queueing the extended range.
            found = page.hasText(strings[0]);
            if (mode != 0) {
                return found;
            }
            if (!found) {
                return false;
            }
        }
        // Queues a range from the same start to one step past the end.
        queueRange(new DateRange(range.start, range.end.next()));
        found = true;
        return found;
    }
    
    /**
     * Compares each row with the row after it and adds at most one of each bonus per pair: speed
     * when the next row has cell 16 or 17 and the current row has text 18 or 23, magic when the
     * next row has cell 22 and the current row has text 21, luck when the next row has cell 16 and
     * the current row has text 20.
     */
    private void countFlags(StatBlock stats, WebPage page) {
        int mode = Flags.mode;
        // rows must not be null; a table with five or fewer rows yields no pairs.
        String[][] rows = page.getRows(3, 0, strings[19]);
        // Pairs overlap because i advances by one: row 5 is the next row when i is 4 and the
        // current row when i is 5; the loop stops once i + 1 reaches rows.length.
        int i = 4;
        int needMore;
        if (mode != 0) {
            needMore = 0;
        } else {
            needMore = 1;
        }
        while (true) {
            if (needMore != 0) {
                if (i + 1 >= rows.length) {
                    return;
                }
                needMore = 0;
                continue;
            }
            String[] currentRow = rows[i];
            String[] nextRow = rows[i + 1];
            String[] checkedRow = currentRow;
            pair: {
                // both rows of the pair must be present
                if (mode == 0) {
                    if (checkedRow == null) {
                        break pair;
                    }
                    checkedRow = nextRow;
                }
                if (mode == 0) {
                    if (checkedRow == null && mode == 0) {
                        break pair;
                    }
                    checkedRow = currentRow;
                }
                // contains tests whole-cell equality, while containsText looks for a substring
                // inside any cell.
                List<String> currentCells = Arrays.asList(checkedRow);
                List<String> nextCells = Arrays.asList(nextRow);
                boolean matched = nextCells.contains(strings[16]);
                // The four checks try each combination of next-row cell (16, 17) and current-row
                // text (18, 23); the first hit adds one speed bonus and breaks out, so a pair
                // never scores speed twice.
                speed: {
                    if (mode == 0) {
                        if (matched) {
                            matched = containsText(currentCells, strings[18]);
                            if (mode == 0) {
                                if (matched) {
                                    stats.speedBonus++;
                                    matched = nextCells.contains(strings[22]);
                                    break speed;
                                }
                                matched = nextCells.contains(strings[16]);
                            }
                        } else {
                            matched = nextCells.contains(strings[16]);
                        }
                    }
                    if (mode == 0) {
                        if (matched) {
                            matched = containsText(currentCells, strings[23]);
                            if (mode == 0) {
                                if (matched) {
                                    stats.speedBonus++;
                                    matched = nextCells.contains(strings[22]);
                                    break speed;
                                }
                                matched = nextCells.contains(strings[17]);
                            }
                        } else {
                            matched = nextCells.contains(strings[17]);
                        }
                    }
                    if (mode == 0) {
                        if (matched) {
                            matched = containsText(currentCells, strings[18]);
                            if (mode == 0) {
                                if (matched) {
                                    stats.speedBonus++;
                                    matched = nextCells.contains(strings[22]);
                                    break speed;
                                }
                                matched = nextCells.contains(strings[17]);
                            }
                        } else {
                            matched = nextCells.contains(strings[17]);
                        }
                    }
                    if (mode == 0) {
                        if (!matched) {
                            matched = nextCells.contains(strings[22]);
                        } else {
                            matched = containsText(currentCells, strings[23]);
                            if (mode == 0) {
                                if (matched) {
                                    stats.speedBonus++;
                                }
                                matched = nextCells.contains(strings[22]);
                            }
                        }
                    }
                }
                // Whichever path leaves the speed block, matched now holds whether the next row
                // contains cell 22.
                if (mode == 0) {
                    if (matched) {
                        matched = containsText(currentCells, strings[21]);
                        if (mode == 0) {
                            if (matched) {
                                stats.magicBonus++;
                            }
                            matched = nextCells.contains(strings[16]);
                        }
                    } else {
                        matched = nextCells.contains(strings[16]);
                    }
                }
                // Here matched says whether the next row contains cell 16; without it the pair
                // gets no luck bonus.
                if (mode == 0) {
                    if (!matched) {
                        break pair;
                    }
                    matched = containsText(currentCells, strings[20]);
                }
                if (matched) {
                    stats.luckBonus++;
                }
            }
            i++;
            needMore = 1;
        }
    }
    
    /**
     * Returns true as soon as any item contains text as a substring, and false after the last
     * item, so an empty list gives false.
     */
    private boolean containsText(List<String> items, String text) {
        int mode = Flags.mode;
        Iterator<String> iterator = items.iterator();
        int needMore;
        if (mode != 0) {
            needMore = 0;
        } else {
            needMore = 1;
        }
        while (true) {
            if (needMore != 0) {
                if (!iterator.hasNext()) {
                    return false;
                }
                needMore = 0;
                continue;
            }
            String item = iterator.next();
            int result = -1;
            // The body runs only when indexOf finds text and then returns at once, so this inner
            // loop never repeats.
            while (result != item.indexOf(text)) {
                result = 1;
                if (mode == 0) {
                    return result != 0;
                }
            }
            needMore = 1;
        }
    }
    
    @Override
    public boolean accept(DateRange range) {
        // In mode 0 a range the base class accepts must also pass isAllowedRange; a rejected range
        // makes a second super.accept call, whose result is returned.
        boolean matches = super.accept(range);
        if (Flags.mode == 0) {
            if (matches) {
                return isAllowedRange(range);
            }
            matches = super.accept(range);
        }
        return matches;
    }
    
    private boolean isAllowedRange(DateRange range) {
        // Ranges ending before getFirstDate() are rejected outright; all others depend on
        // RecordUtils.matchesDate.
        boolean before = range.end.isBefore(getFirstDate());
        if (Flags.mode == 0) {
            if (before) {
                return false;
            }
            before = RecordUtils.matchesDate(this, range);
        }
        return before;
    }
    
    /**
     * Only a one-character input has its char XORed with a fixed constant; longer or empty inputs
     * come back unchanged.
     */
    private static char[] toCharBuffer(String s1) {
        char[] c = s1.toCharArray();
        if (c.length == 1) {
            c[0] = (char) (c[0] ^ 115);
        }
        return c;
    }
    
    private static String decodeString(char[] input) {
        char[] c = input;
        for (int i = 0; i < c.length; ++i) {
            char[] chars = c;
            int charOffset = i;
            // Each char is XORed in place with one of five keys chosen by its index modulo 5, so
            // the array passed in is overwritten.
            c[charOffset] = (char) (chars[charOffset] ^ (i % 5 == 0 ? 79 : i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 115 : 71 : 44 : 9));
        }
        // Interning returns the pooled instance, so equal results share one String object.
        return new String(c).intern();
    }
}
