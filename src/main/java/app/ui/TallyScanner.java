/*
 * Registers one TallyScanner whose constructor sets headers, three name lists, a secondary rule, a
 * pattern with flag codes and bit codes. Each tallied row adds speed and resist bonuses and a
 * weight to the StatBlock before the base tally runs.
 */
package app.ui;

public final class TallyScanner extends BaseTask {

  private static final String[] strings = {
    decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")),
    decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")), decrypt(toCharArray("")),
    decrypt(toCharArray("")), decrypt(toCharArray("")),
  };

  /**
   * Each list comes from splitting one decoded literal, and the three are passed together to
   * setVoTriple.
   */
  private static final String[] namesA = StringUtil.split(decrypt(toCharArray("")));
  private static final String[] namesB = StringUtil.split(decrypt(toCharArray("")));
  private static final String[] namesC = StringUtil.split(decrypt(toCharArray("")));

  public static final void register(){
    ConfigRegistry.register(new TallyScanner(strings[9], strings[10]));
  }

  protected TallyScanner(String code, String title){
    super(code);
    String actionRef = strings[8] + title + strings[1];
    addHeaderSet(actionRef, strings[3], strings[2]);
    setVoTriple(namesA, namesB, namesC);
    Logger.log(strings[8] + title + strings[5]);
    setSecondaryRuleWithExtra(1, 1, strings[7], strings[4]);
    // Of the nine flag codes, only position 1 is set.
    setPatternAndParse(strings[6], new short[]{0, 1, 0, 0, 0, 0, 0, 0, 0});
    addThreeBits((short) 1024, (short) 8, (short) 128);
    setAltTitle(strings[0]);
  }

   @Override
   protected void tally(StatBlock page, String[] counts){
    // counts needs at least eight entries. With counts[6]=3 and counts[7]=1, both bonuses rise by
    // one and weight rises by 2.
    if(NumberParser2.parseDouble(counts[6]) > 0D) page.speedBonus++;
    if(NumberParser2.parseDouble(counts[7]) > 0D) page.resistBonus++;
    double weight = NumberParser2.parseDouble(counts[6]) - NumberParser2.parseDouble(counts[7]);
    page.weight += weight;
    // The base tally runs after this class's additions.
    super.tally(page, counts);
  }

  private static char[] toCharArray(String s1){
    char[] chars = s1.toCharArray();
    // Only a one-character input is XORed here, with 0x4c, before decrypt.
    if(chars.length == 1)
      chars[0] ^= 0x4c;
    return chars;
  }

  // XOR-decodes an obfuscated string constant
  private static String decrypt(char[] chars){
    // Keys repeat every five positions; for example, index 6 uses 6 % 5 = 1, key 121.
    for(int i = 0; i < chars.length; i++){
      int key;
      switch(i % 5){
        case 0:
          key = 119;
          break;
        case 1:
          key = 121;
          break;
        case 2:
          key = 91;
          break;
        case 3:
          key = 63;
          break;
        default:
          key = 76;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
