/*
 * Turns text that carries a number plus unit markers into a double and a unit code, and records
 * each result in a ParseStats. classifyUnit and parseNumber test the same marker table in a fixed
 * order, and the first match wins. parseNumber also strips the matched markers, normalises
 * separators through stripSeparators, and parses what remains with the inherited doubleParser,
 * falling back to a rebuilt decimal string when that fails. The inherited lenient flag switches
 * both methods to a shorter path, and a missing unit is filled from the Context's default. The
 * static parse helper routes to the number parser a Context holds.
 */
package app.ui;

import java.text.ParseException;

/**
 * Inherits the lenient flag, doubleParser and parseDouble from IntParser and only uses them here.
 */
public class NumberParser extends IntParser {
    /**
     * Marker strings looked up by index in both classifyUnit and parseNumber. The index, not the
     * text, ties a test to its unit code, so moving an entry changes which unit every caller gets.
     */
    private static final String[] strings = new String[] { "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "" };

    /**
     * Read only when parseNumber finds no unit marker, to supply the default unit.
     */
    private Context context;
    /**
     * One ParseStats per parser instance; every recorded parse of this instance goes into it, and
     * getRecorder hands out this same object.
     */
    private ParseStats recorder;

    public NumberParser(Context context) {
        this.context = context;
        recorder = new ParseStats();
    }

    /**
     * Returns the unit code for the first group of markers found in str, or -1 when none match,
     * without parsing or recording anything. The tests run top to bottom and return at the first
     * hit, so a string holding markers of two groups gets the earlier group's code, and reordering
     * the blocks changes results. In lenient mode it instead returns the position of strings[10]
     * in the upper-cased text, which is -1 when that marker is absent.
     */
    public int classifyUnit(String str) {
        if (lenient) {
            return str.toUpperCase().indexOf(strings[10]);
        }
        if (str.indexOf(strings[7]) != -1 || str.indexOf(strings[13]) != -1 || str.indexOf(strings[41]) != -1
                || str.indexOf(strings[17]) != -1) {
            return 4;
        }
        if (str.indexOf(strings[47]) != -1 || str.indexOf(strings[27]) != -1 || str.indexOf(strings[45]) != -1
                || str.indexOf(strings[18]) != -1) {
            return 3;
        }
        // Code 15 needs strings[24] present and strings[11] absent. A string holding both falls
        // through to the later tests, where strings[11] gives code 0 unless code 16 or 17 matches
        // first.
        if ((str.indexOf(strings[24]) != -1 && str.indexOf(strings[11]) == -1) || str.indexOf(strings[39]) != -1) {
            return 15;
        }
        if (str.indexOf(strings[32]) != -1) {
            return 16;
        }
        if (str.indexOf(strings[36]) != -1) {
            return 17;
        }
        if (str.indexOf(strings[11]) != -1 || str.indexOf(strings[9]) != -1 || str.indexOf(strings[46]) != -1
                || str.indexOf("") != -1) {
            return 0;
        }
        if (str.indexOf(strings[38]) != -1 || str.indexOf("") != -1 || str.indexOf(strings[49]) != -1
                || str.indexOf(strings[43]) != -1 || str.indexOf(strings[31]) != -1
                || str.indexOf(strings[4]) != -1 || str.indexOf(strings[48]) != -1
                || str.indexOf(strings[37]) != -1) {
            return 1;
        }
        if (str.indexOf(strings[21]) != -1 || str.indexOf("") != -1 || str.indexOf(strings[33]) != -1
                || str.indexOf(strings[50]) != -1 || str.indexOf(strings[40]) != -1
                || str.indexOf(strings[2]) != -1 || str.indexOf(strings[35]) != -1
                || str.indexOf(strings[16]) != -1) {
            return 2;
        }
        if (str.indexOf(strings[28]) != -1 || str.indexOf(strings[15]) != -1 || str.indexOf(strings[30]) != -1) {
            return 5;
        }
        if (str.indexOf(strings[44]) != -1 || str.indexOf(strings[12]) != -1) {
            return 7;
        }
        if (str.indexOf(strings[1]) != -1 || str.indexOf(strings[22]) != -1) {
            return 6;
        }
        if (str.indexOf(strings[42]) != -1 || str.indexOf(strings[26]) != -1) {
            return 8;
        }
        if (str.indexOf(strings[29]) != -1 || str.indexOf(strings[3]) != -1) {
            return 9;
        }
        if (str.indexOf(strings[14]) != -1) {
            return 12;
        }
        if (str.indexOf(strings[20]) != -1 || str.indexOf("") != -1 || str.indexOf(strings[0]) != -1) {
            return 11;
        }
        if (str.indexOf(strings[6]) != -1 || str.indexOf("") != -1) {
            return 10;
        }
        if (str.indexOf(strings[19]) != -1) {
            return 14;
        }
        if (str.indexOf(strings[34]) != -1 || str.indexOf(strings[51]) != -1) {
            return 18;
        }
        if (str.indexOf(strings[23]) != -1 || str.indexOf(strings[8]) != -1 || str.indexOf(strings[25]) != -1) {
            return 19;
        }
        // Only this last test ignores case, by searching an upper-cased copy; all earlier tests
        // are case-sensitive.
        String str2 = str.toUpperCase();
        if (str2.indexOf(strings[10]) != -1 || str2.indexOf(strings[5]) != -1) {
            return 13;
        }
        return -1;
    }

    /**
     * Parses str into a double, records the value with its unit in the recorder, and returns the
     * value. In strict mode the text is reduced step by step: trim, sign handling, marker removal
     * for one unit group, space removal, then parsing. Empty input, a lone '-' and '--' return 0.0
     * before anything is recorded.
     */
    public double parseNumber(String str) {
        if (lenient) {
            // lenient mode only records the unit it finds; the value is always 0
            String value = str.trim();
            if (value.length() == 45) {
                value = value.substring(1);
            }
            // The lenient path removes groups of markers much as the strict branches do, but only
            // to locate the unit; the stripped text is never parsed.
            if (value.indexOf(strings[24]) != -1) {
                value = StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(
                        StringUtil.removeAll(value, strings[11]), strings[9]), strings[46]), "");
            }
            value = stripSeparators(value);
            if (value.indexOf(strings[14]) != -1) {
                value = StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(value, strings[20]), ""),
                        strings[0]);
            }
            int index;
            if (value.indexOf(strings[19]) == -1) {
                index = value.indexOf("");
            } else {
                value = StringUtil.removeAll(StringUtil.removeAll(value, strings[6]), "");
                index = value.indexOf(strings[32]);
            }
            // In lenient mode unit ends up as an indexOf position, with -1 for not found, or as 13
            // when strings[23] appears in the upper-cased text and neither earlier test matched.
            int unit;
            if (index != -1) {
                value = StringUtil.removeAll(StringUtil.removeAll(value, strings[34]), strings[51]);
                value = value.toUpperCase();
                unit = value.indexOf(strings[10]);
            } else if (value.indexOf(strings[51]) != -1) {
                value = StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(value, strings[23]),
                        strings[8]), strings[25]);
                value = value.toUpperCase();
                unit = value.indexOf(strings[10]);
            } else if (value.toUpperCase().indexOf(strings[23]) == -1) {
                unit = value.indexOf(strings[5]);
            } else {
                unit = 13;
            }
            // Lenient parses are recorded too, with value 0.0 and the unit worked out above; the
            // Context's default unit is not applied on this path.
            recorder.record(0.0, unit);
            return 0.0;
        }
        String str2 = str.trim();
        if (str2.length() == 0) {
            return 0.0;
        }
        // A leading '-' stays in the text so the parser sees a negative number; only the bare '-'
        // and '--' cases are cut short. A leading '+' is dropped, so "+5" continues as "5".
        char first = str2.charAt(0);
        if (first == '-') {
            if (str2.length() == 1) {
                return 0.0;
            }
            if (str2.length() == 2 && str2.charAt(1) == '-') {
                return 0.0;
            }
        } else if (first == '+') {
            str2 = str2.substring(1);
        }
        // -1 means no marker group has matched yet; each branch below removes its group's markers
        // from str2 and sets that group's code. The order mostly follows classifyUnit, but here
        // codes 16 and 17 are tested after 0 through 10, code 14 comes before 10, code 10 also
        // needs strings[5] absent, and code 19 searches upper-cased text. The two methods can
        // therefore disagree on the same input.
        int unit = -1;
        if (str2.indexOf(strings[7]) != -1 || str2.indexOf(strings[13]) != -1 || str2.indexOf(strings[41]) != -1
                || str2.indexOf(strings[17]) != -1) {
            str2 = StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(
                    StringUtil.removeAll(str2, strings[7]), strings[13]), strings[41]), strings[17]), "");
            unit = 4;
        } else if (str2.indexOf(strings[47]) != -1 || str2.indexOf(strings[27]) != -1
                || str2.indexOf(strings[45]) != -1 || str2.indexOf(strings[18]) != -1) {
            str2 = StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(
                    StringUtil.removeAll(str2, strings[47]), strings[27]), strings[45]), strings[18]), "");
            unit = 3;
        } else if ((str2.indexOf(strings[24]) != -1 && str2.indexOf(strings[11]) == -1)
                || str2.indexOf(strings[39]) != -1) {
            str2 = StringUtil.removeAll(StringUtil.removeAll(str2, strings[24]), strings[39]);
            unit = 15;
        } else if (str2.indexOf(strings[11]) != -1 || str2.indexOf(strings[9]) != -1
                || str2.indexOf(strings[46]) != -1 || str2.indexOf("") != -1) {
            str2 = StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(
                    StringUtil.removeAll(str2, strings[11]), strings[9]), strings[46]), "");
            unit = 0;
        } else if (str2.indexOf(strings[38]) != -1 || str2.indexOf("") != -1 || str2.indexOf(strings[49]) != -1
                || str2.indexOf(strings[43]) != -1 || str2.indexOf(strings[31]) != -1
                || str2.indexOf(strings[4]) != -1 || str2.indexOf(strings[48]) != -1
                || str2.indexOf(strings[37]) != -1) {
            str2 = StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(
                    StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(str2,
                            strings[38]), ""), strings[49]), strings[43]),
                    strings[31]), strings[4]), strings[48]), strings[37]);
            unit = 1;
            // Of the strict branches, only this one and the code-13 branch pass the text through
            // stripSeparators.
            str2 = stripSeparators(str2);
        } else if (str2.indexOf(strings[21]) != -1 || str2.indexOf("") != -1 || str2.indexOf(strings[33]) != -1
                || str2.indexOf(strings[50]) != -1 || str2.indexOf(strings[40]) != -1
                || str2.indexOf(strings[2]) != -1 || str2.indexOf(strings[35]) != -1
                || str2.indexOf(strings[16]) != -1) {
            str2 = StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(
                    StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(str2,
                            strings[21]), strings[33]), strings[16]), ""),
                    strings[50]), strings[40]), strings[2]), strings[35]);
            unit = 2;
        } else if (str2.indexOf(strings[28]) != -1 || str2.indexOf(strings[15]) != -1
                || str2.indexOf(strings[30]) != -1) {
            str2 = StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(str2, strings[28]), strings[15]),
                    strings[30]);
            unit = 5;
        } else if (str2.indexOf(strings[44]) != -1 || str2.indexOf(strings[12]) != -1) {
            str2 = StringUtil.removeAll(StringUtil.removeAll(str2, strings[44]), strings[12]);
            unit = 7;
        } else if (str2.indexOf(strings[1]) != -1 || str2.indexOf(strings[22]) != -1) {
            str2 = StringUtil.removeAll(StringUtil.removeAll(str2, strings[1]), strings[22]);
            unit = 6;
        } else if (str2.indexOf(strings[42]) != -1 || str2.indexOf(strings[26]) != -1) {
            str2 = StringUtil.removeAll(StringUtil.removeAll(str2, strings[42]), strings[26]);
            unit = 8;
        } else if (str2.indexOf(strings[29]) != -1 || str2.indexOf(strings[3]) != -1) {
            str2 = StringUtil.removeAll(StringUtil.removeAll(str2, strings[29]), strings[3]);
            unit = 9;
        } else if (str2.indexOf(strings[14]) != -1) {
            str2 = StringUtil.removeAll(str2, strings[14]);
            unit = 12;
        } else if (str2.indexOf(strings[20]) != -1 || str2.indexOf("") != -1 || str2.indexOf(strings[0]) != -1) {
            str2 = StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(str2, strings[20]), ""),
                    strings[0]);
            unit = 11;
        } else if (str2.indexOf(strings[19]) != -1) {
            str2 = StringUtil.removeAll(str2, strings[19]);
            unit = 14;
        } else if (str2.indexOf(strings[6]) != -1 || (str2.indexOf("") != -1 && str2.indexOf(strings[5]) == -1)) {
            str2 = StringUtil.removeAll(StringUtil.removeAll(str2, strings[6]), "");
            unit = 10;
        } else if (str2.indexOf(strings[32]) != -1) {
            str2 = StringUtil.removeAll(str2, strings[32]);
            unit = 16;
        } else if (str2.indexOf(strings[36]) != -1) {
            str2 = StringUtil.removeAll(str2, strings[36]);
            unit = 17;
        } else if (str2.indexOf(strings[34]) != -1 || str2.indexOf(strings[51]) != -1) {
            str2 = StringUtil.removeAll(StringUtil.removeAll(str2, strings[34]), strings[51]);
            unit = 18;
        } else if (str2.toUpperCase().indexOf(strings[8]) != -1 || str2.toUpperCase().indexOf(strings[23]) != -1) {
            str2 = StringUtil.removeAll(StringUtil.removeAll(StringUtil.removeAll(str2, strings[23]), strings[8]),
                    strings[25]);
            unit = 19;
        } else {
            // Upper-casing here means the markers are removed from the upper-cased text, and str2
            // stays upper-cased for the parse below.
            str2 = str2.toUpperCase();
            if (str2.indexOf(strings[10]) != -1 || str2.indexOf(strings[5]) != -1) {
                str2 = StringUtil.removeAll(StringUtil.removeAll(str2, strings[10]), strings[5]);
                unit = 13;
                str2 = stripSeparators(str2);
            }
        }
        double dResult = 0.0;
        // Spaces anywhere are dropped, so "1 234" reaches the parser as "1234". An all-blank
        // remainder skips parsing and leaves 0.0.
        String cleaned = StringUtil.removeAll(str2.trim(), " ");
        if (cleaned.length() != 0) {
            double sign = 1.0;
            // Accounting-style parentheses mark a negative: "(12)" becomes "12" with sign -1.0,
            // which gives -12 if doubleParser accepts "12".
            if (cleaned.charAt(0) == '(' && cleaned.charAt(cleaned.length() - 1) == ')') {
                cleaned = cleaned.substring(1, cleaned.length() - 1);
                sign = -1.0;
            }
            try {
                dResult = doubleParser.parse(cleaned) * sign;
            } catch (ParseException e) {
                // A failed parse is logged and then retried on a rebuilt string; only input longer
                // than one character is rebuilt.
                Log.error(e);
                if (cleaned.length() > 1) {
                    String sToParse = cleaned;
                    String sSuffix = strings[52];
                    // the last character that is neither a digit nor '-' is taken as the decimal separator
                    for (int j = cleaned.length() - 1; j > 0; j--) {
                        char c = cleaned.charAt(j);
                        if (c != '-' && !Character.isDigit(c)) {
                            sToParse = StringUtil.left(cleaned, j);
                            sSuffix = cleaned.substring(j + 1);
                            break;
                        }
                    }
                    // Removes every remaining character that is neither a digit nor '-' from the
                    // integer part. For cleaned "1.234,5" the loop above splits at ',' into
                    // "1.234" and "5", this loop turns "1.234" into "1234", and the next line
                    // joins them as "1234.5". Position 0 is never taken as the separator because
                    // the loop above stops at j > 0.
                    for (int k = sToParse.length() - 1; k >= 0; k--) {
                        char c = sToParse.charAt(k);
                        if (c != '-' && !Character.isDigit(c)) {
                            sToParse = sToParse.substring(0, k) + sToParse.substring(k + 1);
                        }
                    }
                    cleaned = sToParse + '.' + sSuffix;
                }
                dResult = parseDouble(cleaned) * sign;
            }
        }
        // When no marker group matched, the unit recorded is the Context's default rather than -1.
        if (unit == -1) {
            unit = context.getDefaultUnit();
        }
        recorder.record(dResult, unit);
        return dResult;
    }

    /**
     * Normalises separators. In strict mode it acts only when the first comma comes after the
     * first period. Because indexOf gives -1 when a character is absent, "1,5" (comma 1, period
     * -1) is processed, while "1.5" (comma -1, period 1) and "15" (both -1) come back unchanged.
     * In lenient mode both checks are skipped and only the final replaceAll step runs.
     */
    private String stripSeparators(String str) {
        int commaPosition = str.indexOf(',');
        int periodPosition = str.indexOf('.');
        if (!lenient) {
            if (commaPosition > periodPosition) {
                str = StringUtil.removeAll(str, "");
            } else {
                return str;
            }
        }
        str = StringUtil.replaceAll(str, "", "");
        return str;
    }

    /**
     * Uses the parser the Context supplies, so the result is recorded in that parser's ParseStats
     * and follows that parser's lenient setting.
     */
    public static double parse(Context context, String str) {
        return context.getNumberParser().parseNumber(str);
    }

    /**
     * Returns the live recorder rather than a copy, so callers also see parses made after this
     * call.
     */
    public ParseStats getRecorder() {
        return recorder;
    }

    /** A count (NumberParsing.parseInt). */
    public static int parse(String s) {
        // Needs no Context, and unlike parseNumber it detects no unit and records nothing.
        return NumberParsing.parseInt(s);
    }
}
