/*
 * Sums numeric columns from tables in a parsed WebPage into a StatBlock. parse collects elements
 * matching two tag names. For each one, scanColumns reads the first header node and records which
 * cell position holds each recognised column, and accumulate then adds the cells at those
 * positions in every body row to attackBonus, speedBonus or weight. The five index fields are the
 * only state the two helpers share, so scanColumns must run before accumulate for every table.
 */
package app.ui;

import java.util.Iterator;
import java.util.List;

public class ItemWeightRule extends BaseTask
{

    private static final String[] labels;
    private static final String[] fieldNames;
    private static final String[] fieldTypes;
    private static final String[] fieldLabels;
    /**
     * Cell positions of the recognised columns in the table now being processed; -1 means the
     * column was not found, and accumulate then skips that stat.
     */
    private int jIndexA;
    private int hIndex;
    private int qIndex;
    private int jIndexB;
    private int jIndexC;

    public ItemWeightRule()
    {
        super(labels[8]);
        jIndexA = -1;
        hIndex = -1;
        qIndex = -1;
        jIndexB = -1;
        jIndexC = -1;
        // Registers labels, the field arrays built in the static block, a category and three limit
        // values with BaseTask.
        setInfo(labels[9], labels[0], labels[1]);
        setFields(fieldNames, fieldTypes, fieldLabels);
        setCategory(labels[7]);
        setLimits((short)1024, (short)2, (short)8);
    }

    @Override
    protected boolean parse(WebPage doc, StatBlock statBlock) throws Exception
    {
        List<Element2> found = doc.find(new NameQuery(labels[16]));
        // Elements named by labels[18] come first and those named by labels[16] are appended after
        // them, so tables are processed in that order.
        List<Element2> tables = doc.find(new NameQuery(labels[18]));
        tables.addAll(found);
        for (Iterator iterator = tables.iterator(); iterator.hasNext();) {
            Element2 element = (Element2)iterator.next();
            List<XmlNode> headNodes = element.find(new NameQuery(labels[15]));
            // Must run before accumulate because it resets and refills the index fields that
            // accumulate reads for this same table.
            scanColumns(headNodes);
            List<XmlNode> bodyNodes = element.find(new NameQuery(labels[17]));
            accumulate(statBlock, bodyNodes);
        }

        return true;
    }

    // stops at the first row whose leading cell equals labels[6]
    private void accumulate(StatBlock statBlock, List<XmlNode> bodyNodes)
    {
        Iterator iterator = bodyNodes.iterator();
        do {
            if (!iterator.hasNext())
                break;
            Element2 element = (Element2)iterator.next();
            // Builds the row's cells in the same order scanColumns uses, labels[5] cells then
            // labels[4] cells, so header positions line up with row positions. For example, header
            // cells [x, y, z] with y matching labels[12] give jIndexA = 1, and each row's second
            // cell is parsed and added to speedBonus.
            List<XmlNode> list = element.find(new NameQuery(labels[5]));
            list.addAll(element.find(new NameQuery(labels[4])));
            // A row with no matching cells makes get(0) throw, and a row shorter than a recorded
            // index makes the later get throw.
            Element2 capElement = (Element2)list.get(0);
            if (capElement.getText().equals(labels[6]))
                break;
            if (hIndex != -1)
                statBlock.attackBonus += NumberParser.parse(((Element2)list.get(hIndex)).getText());
            if (jIndexA != -1)
                statBlock.speedBonus += NumberParser.parse(((Element2)list.get(jIndexA)).getText());
            if (jIndexB != -1)
                statBlock.speedBonus += NumberParser.parse(((Element2)list.get(jIndexB)).getText());
            if (jIndexC != -1)
                statBlock.speedBonus += NumberParser.parse(((Element2)list.get(jIndexC)).getText());
            // Weight is parsed with NumberParser2, while the other stats use NumberParser; up to
            // three columns add into speedBonus for each row.
            if (qIndex != -1)
                statBlock.weight += NumberParser2.parse(((Element2)list.get(qIndex)).getText());
        } while (true);
    }

    private void scanColumns(List<XmlNode> headNodes)
    {
        // Only the first header node is examined, and an empty list makes get(0) throw.
        Element2 headElement = (Element2)headNodes.get(0);
        List<XmlNode> list = headElement.find(new NameQuery(labels[5]));
        list.addAll(headElement.find(new NameQuery(labels[4])));
        // Resets every index so that a column missing from this table is not read at a position
        // left over from the previous table.
        hIndex = -1;
        jIndexB = -1;
        jIndexA = -1;
        qIndex = -1;
        jIndexC = -1;
        int index = 0;
        Element2 element;
        for (Iterator iterator = list.iterator(); iterator.hasNext(); index++) {
            element = (Element2)iterator.next();
            // The else-if chain lets each cell set at most one index, testing labels[13] first; if
            // two cells match the same label, the later position wins because the index is
            // overwritten.
            if (element.matches(labels[13]))
                hIndex = index;
            else
            if (element.matches(labels[12]))
                jIndexA = index;
            else
            if (element.matches(labels[14]))
                jIndexC = index;
            else
            if (element.matches(labels[10]))
                jIndexB = index;
            else
            if (element.matches(labels[11]))
                qIndex = index;
        }
    }

    @Override
    public ParamSet[] getOutputs()
        throws Exception
    {
        // Returns one ParamSet under groupKey that pairs labels[0] and labels[1] with the current
        // first and second values, plus labels[3] holding the fixed text labels[2].
        ParamSet s = new ParamSet(groupKey, new Param[] {
            new Param(labels[0], getFirstValue()), new Param(labels[1], getSecondValue()), new Param(labels[3], labels[2])
        });
        return (new ParamSet[] {
            s
        });
    }

    /**
     * Input of exactly one character has that character XORed with 'G' first; longer input is
     * passed on unchanged.
     */
    private static char[] prepareChars(String targetString) { char array[] = targetString.toCharArray(); if (array.length == 1) array[0] ^= 'G'; return array; }
    /**
     * XORs each character with one of five keys chosen by its position modulo 5 and returns the
     * interned result.
     */
    private static String decodeString(char array[]){ int size = array.length; for(int i = 0; size > i;i++) { char currChar = array[i]; switch(i % 5){ case 0: currChar ^= '\''; break; case 1: currChar ^= '\006'; break; case 2: currChar ^= '.'; break; case 3: currChar ^= '\f'; break; default: currChar ^= 'G'; break; } array[i] = currChar; } String answer = new String(array); return answer.intern(); }

    static {
        // All nineteen entries, indexes 0 to 18, are built when the class loads, before any
        // constructor reads labels[8].
        labels = (new String[] {
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars(""))
        });
        fieldNames = StringUtil.asArray(decodeString(prepareChars("")));
        fieldTypes = StringUtil.asArray(decodeString(prepareChars("")));
        fieldLabels = StringUtil.asArray(decodeString(prepareChars("")));
    }

}
