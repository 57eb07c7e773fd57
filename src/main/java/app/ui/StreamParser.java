/*
 * Hands markup tokens to a PageNavigator and returns the navigator's current element once tokens
 * run out or the counted text passes 4 MB. Type 256 tokens are added as page text and type 258
 * tokens navigate. Type 257 tokens navigate too, but a tag named like constants[1] switches on a
 * pending mode. That mode is kept in a field, so it also carries over between parse calls on the
 * same parser.
 */
package app.ui;

public final class StreamParser {
  private boolean pending= false;
  private final static String[] constants;
  
  static {
    String[] decoded= new String[2];
    decoded[0]= decode("");
    decoded[1]= decode("");
    constants= decoded;
  }
  
  public Element2 parse(MarkupTokenizer tokenizer, PageNavigator pos) throws Exception {
    int flow= Element2.flowMode;
    Token token;
    long length= 0L;
    
    while ((token= tokenizer.nextToken()) != null) {
      int type= token.getType();
      if (flow != 0) {
        if (type > 0) {
          pos.addPage(token.getText());
        }
        continue;
      }
      
      switch (type) {
        case 256:
              pos.addPage(token.getText());
              break;
        case 257:
              // While pending, a tag whose upper-cased text has constants[0] at index 1 is
              // navigated, and any other tag is added as text; a match at any index above 0 ends
              // pending mode.
              if (pending) {
                int idx= token.getText().toUpperCase().indexOf(constants[0]);
                if (idx != 1) {
                  pos.addPage(token.getText());
                } else {
                  pos.navigate(token.getText());
                }
                if (idx > 0) {
                  pending= false;
                }
              } else {
                MarkupTag element= pos.navigate(token.getText());
                if (element != null && element.getName().equalsIgnoreCase(constants[1])) {
                  pending= true;
                }
              }
              break;
        case 258:
              pos.navigate(token.getText());
              break;
        default:
            break;
      }
      
      // Tokens of unhandled types still count toward the size limit.
      length += token.getText().length();
      // stop after more than 4 MB of markup
      if (length > 4194304L) {
        break;
      }
    }

    return (Element2) pos.getCurrent();
  }
  
  private static String decode(String encoded) {
    char[] chars= encoded.toCharArray();
    for (int i= 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
            key= 41;
            break;
        case 1:
            key= 83;
            break;
        case 2:
            key= 28;
            break;
        case 3:
            key= 8;
            break;
        default:
            key= 109;
            break;
      }
      chars[i]= (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
    
}
