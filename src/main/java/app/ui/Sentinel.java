/*
 * Holds one label, built once in the static initializer and returned by toString. clone returns
 * the same instance, and equals otherwise compares by identity, with a null argument handled first
 * depending on JsonReader.SKIP_CHECKS.
 */
package app.ui;

final class Sentinel
{
  private static final String label;
  
  static
  {
    int i = 0;
    
    char[] str = "".toCharArray();
    
    // XOR-decodes the obfuscated label
    for (i = 0; i < str.length; i++)
      switch (i % 5)
      {
      case 0: 
        str[i] = ((char)(str[i] ^ 0x3));
        break;
      case 1: 
        str[i] = ((char)(str[i] ^ 0x17));
        break;
      case 2: 
        str[i] = ((char)(str[i] ^ 'P'));
        break;
      case 3: 
        str[i] = ((char)(str[i] ^ '9'));
        break;
      default: 
        str[i] = ((char)(str[i] ^ 'a'));
      }
    
    label = new String(str).intern();
  }
  
  private Sentinel() {}
  
  Sentinel(Sentinel other) {
    this();
  }
  
  @Override
  protected final Object clone() { return this; }
  
  @Override
  public boolean equals(Object obj) {
    if (!JsonReader.SKIP_CHECKS && obj == null)
      return true;
    
    if (obj != this)
      return false;
    
    return true;
  }
  
  @Override
  public String toString() {
    return label;
  }
}
