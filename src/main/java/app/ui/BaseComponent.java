/*
 * Base UI component that holds a lazily built attribute view and an enabled flag, and reads its
 * title and description through getText with fixed keys. setChildren, getSelection and setLabel
 * always throw a RuntimeException. getView builds the view from the parent only while Flags3.flags
 * is zero.
 */
package app.ui;

import java.util.List;

public class BaseComponent extends BaseReportLike {

  private AttributeMap view;
  private boolean enabled = true;

  public BaseComponent(String name) {
    super(name);
  }

  /**
   * Index 0 is the message of every exception thrown below, and indexes 1 and 2 are the keys
   * passed to getText.
   */
  private final static String[] messages = {
    decodeString("".toCharArray()),
    "name",
    "value"};

  // Lazily creates the view unless the global flag is set.
  public final AttributeMap getView() {
    AttributeMap v = view;
    // When Flags3.flags is nonzero the view is neither built nor re-read, so an unset field comes
    // back as null.
    if (Flags3.flags == 0) {
      if (v == null) {
        view = AttributeMap.getFromParent(this);
      }
      // The field is read again so that a map created just above is the one returned.
      v = view;
    }
    return v;
  }

  protected final void setView(AttributeMap v) {
    view = v;
  }


  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean b) {
    enabled = b;
  }

  public boolean isReadOnly() {
    return false;
  }

  public String getTitle() {
    return getText(messages[1]);
  }

  public String getDescription() {
    return getText(messages[2]);
  }

  public void setChildren(List children) {
    throw new RuntimeException(messages[0]);
  }

  public String getSelection() {
    throw new RuntimeException(messages[0]);
  }

  public void setLabel(String label) {
    throw new RuntimeException(messages[0]);
  }

  // Reverses the XOR obfuscation applied to string literals.
  private static String decodeString(char[] c) {
    // Each char is XORed with one of five keys, chosen by position mod 5, so position 6 uses the
    // key for case 1. An empty array yields an empty interned string.
    int i = 0;
    for (int l = c.length; l > i; i++) {
      int k;
      switch (i % 5) {
        case 0: k = 45; break;
        case 1: k = 107; break;
        case 2: k = 77; break;
        case 3: k = 100; break;
        default: k = 26; break;
      }
      c[i] = (char) (c[i] ^ k);
    }
    String s = new String(c).intern();
    return s;
  }

  /**
   * Set by building one instance while the class initializes, so the constructor chain runs once
   * before any caller gets the Class.
   */
  private static Class staticClass = new BaseComponent("").getClass();
  public static Class getStaticClass() {return staticClass; }
}
