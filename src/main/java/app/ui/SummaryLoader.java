/*
 * Builds a single summary report. prepareDocument adds a node with fixed text children to the base
 * document and wraps it in two TextTree sources; the second differs only by one parameter.
 * collectTotals fills one StatBlock from two pages: labelled tokens from the first page go into
 * several bonus fields and weight, and two cells from a row on the second page are added to
 * attackBonus. It returns true only if both helpers do; as written, both always return true, so
 * only an exception makes it fail.
 */
package app.ui;

import java.util.StringTokenizer;

public class SummaryLoader
extends BaseReport
{
  private static final String[] keyNamesA;
  private static final String[] keyNamesB;
  private static final String[] keyNamesC;
  private static final String[] strings = {
    decode(toChars("")),
    decode(toChars("")), decode(toChars("")),
    decode(toChars("")), decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")), decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")), decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars(""))
  };
  
  static
  {
    keyNamesA = new String[] { decode(toChars("")), decode(toChars("")), decode(toChars("")) };
    keyNamesB = new String[] { decode(toChars("")), decode(toChars("")), decode(toChars("")) };
    keyNamesC = new String[] { decode(toChars("")), decode(toChars("")), decode(toChars("")) };
  }
  
  public SummaryLoader()
  {
    super(strings[24]);
    
    setLocation(strings[21], strings[22], strings[20]);
    
    setKeys(keyNamesA, keyNamesB, keyNamesC);
    
    setTypes((short)2, (short)8, (short)16, (short)128, (short)64, (short)1024);
    
    setCategory(strings[23]);
  }
  
  @Override
  public WebPage prepareDocument()
    throws Exception
  {
    // Starts from the base class's createDocument result rather than its prepareDocument.
    WebPage input = super.createDocument();
    
    // Child order follows the add calls below; both sources read this same node.
    AttributeMap summary = new AttributeMap(strings[15]);
    input.addChild(summary);
    
    summary.addChild(new TextNode2(strings[17]));
    
    summary.addChild(new TextNode2(strings[10]));
    summary.addChild(new TextNode2(strings[13]));
    summary.addChild(new TextNode2(strings[8]));
    
    summary.addChild(new TextNode2(strings[16]));
    summary.addChild(new TextNode2(strings[14]));
    
    summary.addChild(new TextNode2(strings[11]));
    summary.addChild(new TextNode2(strings[9]));
    
    summary.addChild(new TextNode2(strings[18]));
    
    summary.addChild(new TextNode2(strings[5]));
    summary.addChild(new TextNode2(strings[6]));
    
    sources[0] = new TextTree(summary);
    
    // Same node as sources[0], plus one parameter, strings[7] set to strings[12].
    sources[1] = new TextTree(summary);
    sources[1].setParameter(strings[7], strings[12]);
    
    return input;
  }
  
  protected boolean collectTotals(WebPage[] pages, StatBlock totals) throws Exception {
    if (parseTokens(pages[0], totals)) {
      if (addSplitValue(pages[1], totals)) {
        return true;
      }
    }
    
    return false;
  }
  
  private boolean parseTokens(WebPage pageTree, StatBlock statistics)
  {
    // The trimmed page text is cleaned and split into tokens; each token is then matched by its
    // prefix.
    String line = StringUtil.removeAll(StringUtil.removeAll(pageTree.getText().trim(), ""), "");
    
    StringTokenizer allTokens = new StringTokenizer(line, "");
    while (allTokens.hasMoreTokens())
    {
      String label = allTokens.nextToken();
      
      // The value is the text after the token's last ':'. For example, a token starting with
      // strings[1] and ending ":12" adds 12 to speedBonus.
      String value = StringUtil.substringAfterLast(label, ':');
      
      // Prefixes are tested in this order and each match continues to the next token, so a token
      // counts toward only the first field it matches.
      if (label.startsWith(strings[1])) {
        statistics.speedBonus += NumberParser.parse(value);
        continue;
      }
      if (label.startsWith(strings[4])) {
        statistics.luckBonus += NumberParser.parse(value);
        continue;
      }
      if (label.startsWith(strings[0])) {
        statistics.resistBonus += NumberParser.parse(value);
        continue;
      }
      if (label.startsWith(strings[3])) {
        statistics.magicBonus = (statistics.magicBonus + NumberParser.parse(value));
        continue;
      }
      if (label.startsWith(strings[2])) {
        // Weight is parsed with NumberParser2, while the other fields use NumberParser.
        statistics.weight = (statistics.weight + NumberParser2.parse(value));
      }
    }
    return true;
  }
  
  private boolean addSplitValue(WebPage input, StatBlock totals)
  {
    // Cells 1 and 2 of the row found by strings[19] are both added, so 3 and 4 add 7 to
    // attackBonus; cell 0 is not read.
    String[] tokens = input.findRow(0, strings[19]);
    totals.attackBonus += NumberParser.parse(tokens[1]) + NumberParser.parse(tokens[2]);
    
    return true;
  }
  
  private static char[] toChars(String str)
  {
    char[] c = str.toCharArray();
    // A one-character input gets an extra XOR with 0x20 before decode masks it with 'z'.
    if (c.length == 1) c[0] = ((char)(c[0] ^ 0x20));
    return c;
  }
  
  // XOR-decodes an obfuscated string literal
  private static String decode(char[] str) {
    // Five keys are used in turn by position modulo 5; the masked characters are interned as a
    // String.
    int i = str.length;
    
    for (int j = 0; j < i; j++) {
      switch (j % 5) {
      case 0: 
        str[j] = ((char)(str[j] ^ 'z'));
        break;
      case 1: 
        str[j] = ((char)(str[j] ^ 'u'));
        break;
      case 2: 
        str[j] = ((char)(str[j] ^ 0xB));
        break;
      case 3: 
        str[j] = ((char)(str[j] ^ '&'));
        break;
      default: 
        str[j] = ((char)(str[j] ^ ' '));
      }
      
    }
    
    return new String(str).intern();
  }
}
