/*
 * Provides a Swing panel base for task screens. It stores either a Context or a MainWindow given
 * at construction. It supplies default no-op show, hide and execute methods and a ready state that
 * is always true, plus helpers for a localized titled border and an error dialog. A static
 * initializer fills the shared strings table before any instance exists. Instance initialization
 * then builds the option labels from that table and from three localized suffixes.
 */
package app.ui;

import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class BasePanel2 extends JPanel implements Task {
  /**
   * Set only by the Context constructor; it stays null when either of the other constructors is
   * used.
   */
  protected Context parent;
  /**
   * Set only by the MainWindow constructor and null otherwise, so a subclass cannot assume both
   * fields are present.
   */
  protected MainWindow model;
  /**
   * Each suffix is a leading space followed by the localized text of one strings entry. These
   * three fields must stay declared above optionLabels, because instance fields initialize in
   * textual order and optionLabels reads them.
   */
  private String suffixOne = (new StringBuilder(" ")).append(Messages.get(strings[4])).toString();
  private String suffixTwo = (new StringBuilder(" ")).append(Messages.get(strings[6])).toString();
  private String suffixThree = (new StringBuilder(" ")).append(Messages.get(strings[5])).toString();
  /**
   * Eight labels, each a prefix joined to a suffix that already begins with a space. Entries 0 and
   * 1 share suffixOne, entry 2 is suffixTwo alone, and entries 3 to 7 share suffixThree, so entry
   * 3 is the character 2, a space and the localized suffix text.
   */
  public String[] optionLabels = {
      (new StringBuilder(strings[3])).append(this.suffixOne).toString(),
      (new StringBuilder(strings[2])).append(this.suffixOne).toString(),
      (new StringBuilder("")).append(this.suffixTwo).toString(),
      (new StringBuilder(String.valueOf('2'))).append(this.suffixThree).toString(),
      (new StringBuilder(String.valueOf('4'))).append(this.suffixThree).toString(),
      (new StringBuilder(String.valueOf('8'))).append(this.suffixThree).toString(),
      (new StringBuilder(strings[0])).append(this.suffixThree).toString(),
      (new StringBuilder(strings[1])).append(this.suffixThree).toString() };
  /**
   * When set, setTitle skips its null and empty checks and its localization, and uses the title as
   * given.
   */
  public static boolean debugFlag;
  private static final String[] strings;

  public BasePanel2() {
  }

  public BasePanel2(Context parent) {
    this.parent = parent;
  }

  public BasePanel2(MainWindow model) {
    this.model = model;
  }

  public void onShow() {
  }

  public void onHide() {
  }

  public boolean isReady() {
    return true;
  }

  protected void setTitle(String title) {
    boolean debug = debugFlag;
    String text = title;
    // With the flag clear, a null title returns early and leaves the current border untouched.
    if (!debug) {
      if (text == null) {
        return;
      }

      text = title;
    }

    if (!debug) {
      // An empty title also returns early; otherwise the text is looked up through Messages before
      // it becomes the border.
      if (text.length() <= 0) {
        return;
      }

      text = Messages.get(title);
    }

    this.setBorder(BorderFactory.createTitledBorder(text));
  }

  public void execute() {
  }

  /**
   * Both title and message are MessageFormat patterns whose placeholder {0} receives argument, so
   * the pattern "Bad {0}" with argument x shows "Bad x". Dialog type 0 is
   * JOptionPane.ERROR_MESSAGE, and the dialog is modal over this panel.
   */
  protected void showMessage(String title, String message, String argument) {
    Object[] args = new Object[]{argument};
    title = MessageFormat.format(title, args);
    message = MessageFormat.format(message, args);
    JOptionPane.showMessageDialog(this, message, title, 0);
  }

  static {
    // Builds the seven shared entries one after another. Each loop XORs every character in place
    // with one of five keys chosen by its index modulo 5, then interns the result and stores it in
    // the next slot.
    String[] decoded = new String[7];
    char[] chars = "".toCharArray();
    int length = 0;
    int index = 0;

    for(length = chars.length; length > index; ++index) {
      char[] target = chars;
      int position = index;
      char current = chars[index];
      char key;
      switch(index % 5) {
      case 0:
        key = 23;
        break;
      case 1:
        key = 13;
        break;
      case 2:
        key = 82;
        break;
      case 3:
        key = 60;
        break;
      default:
        key = 98;
      }

      target[position] = (char)(current ^ key);
    }

    decoded[0] = (new String(chars)).intern();
    chars = "".toCharArray();
    length = 0;
    index = 0;

    for(length = chars.length; length > index; ++index) {
      char[] target = chars;
      int position = index;
      char current = chars[index];
      char key;
      switch(index % 5) {
      case 0:
        key = 23;
        break;
      case 1:
        key = 13;
        break;
      case 2:
        key = 82;
        break;
      case 3:
        key = 60;
        break;
      default:
        key = 98;
      }

      target[position] = (char)(current ^ key);
    }

    decoded[1] = (new String(chars)).intern();
    chars = "".toCharArray();
    length = 0;
    index = 0;

    for(length = chars.length; length > index; ++index) {
      char[] target = chars;
      int position = index;
      char current = chars[index];
      char key;
      switch(index % 5) {
      case 0:
        key = 23;
        break;
      case 1:
        key = 13;
        break;
      case 2:
        key = 82;
        break;
      case 3:
        key = 60;
        break;
      default:
        key = 98;
      }

      target[position] = (char)(current ^ key);
    }

    decoded[2] = (new String(chars)).intern();
    chars = "".toCharArray();
    length = 0;
    index = 0;

    for(length = chars.length; length > index; ++index) {
      char[] target = chars;
      int position = index;
      char current = chars[index];
      char key;
      switch(index % 5) {
      case 0:
        key = 23;
        break;
      case 1:
        key = 13;
        break;
      case 2:
        key = 82;
        break;
      case 3:
        key = 60;
        break;
      default:
        key = 98;
      }

      target[position] = (char)(current ^ key);
    }

    decoded[3] = (new String(chars)).intern();
    chars = "".toCharArray();
    length = 0;
    index = 0;

    for(length = chars.length; length > index; ++index) {
      char[] target = chars;
      int position = index;
      char current = chars[index];
      char key;
      switch(index % 5) {
      case 0:
        key = 23;
        break;
      case 1:
        key = 13;
        break;
      case 2:
        key = 82;
        break;
      case 3:
        key = 60;
        break;
      default:
        key = 98;
      }

      target[position] = (char)(current ^ key);
    }

    decoded[4] = (new String(chars)).intern();
    chars = "".toCharArray();
    length = 0;
    index = 0;

    for(length = chars.length; length > index; ++index) {
      char[] target = chars;
      int position = index;
      char current = chars[index];
      char key;
      switch(index % 5) {
      case 0:
        key = 23;
        break;
      case 1:
        key = 13;
        break;
      case 2:
        key = 82;
        break;
      case 3:
        key = 60;
        break;
      default:
        key = 98;
      }

      target[position] = (char)(current ^ key);
    }

    decoded[5] = (new String(chars)).intern();
    chars = "".toCharArray();
    length = 0;
    index = 0;

    for(length = chars.length; length > index; ++index) {
      char[] target = chars;
      int position = index;
      char current = chars[index];
      char key;
      switch(index % 5) {
      case 0:
        key = 23;
        break;
      case 1:
        key = 13;
        break;
      case 2:
        key = 82;
        break;
      case 3:
        key = 60;
        break;
      default:
        key = 98;
      }

      target[position] = (char)(current ^ key);
    }

    decoded[6] = (new String(chars)).intern();
    // Assigned only after all seven slots are filled, so instance code never sees a partly built
    // table.
    strings = decoded;
  }
}
