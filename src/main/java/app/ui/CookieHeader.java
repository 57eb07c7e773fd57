/*
 * Cookie header value with two readers: joinNames joins the names of its Leaf children with single
 * spaces, and getParameter finds a name=value pair in the value with spaces removed and strips one
 * layer of quotes from it.
 */
package app.ui;

public final class CookieHeader extends ValueElement {
  private static Class selfClass= (new CookieHeader("")).getClass();
  
  public CookieHeader(String value) {
    super(value);
  }
  
  public String joinNames() {
    int flow= Element2.flowMode;
    StringBuffer buffer= new StringBuffer(256);
    Leaf[] list= (Leaf[]) elementsOfType(Leaf.getSelfClass());
    
    if (list != null && flow == 0) {
      for (int i= 0; i < list.length; i++) {
        if (buffer.length() > 0) {
          buffer.append(' ');
        } 
        buffer.append(list[i].getName());
      }
    }
    return buffer.toString();
  }
  
  public String getParameter(String name) {
    int flow= Element2.flowMode;
    String value= null;
    String cookie= StringUtil.removeAll(getValue(), " ");
    // The ';' prefix lets the first pair match like later ones, and lastIndexOf takes the last
    // duplicate: for name b in "a=1;b=2", idx is 4 in ";a=1;b=2", so start is 4+1+1=6, which
    // points at '2'.
    int idx= (";" + cookie).lastIndexOf(";" + name + "=");
    int start;
    if (flow == 0) {
      if (idx == -1) {
        return value;
      }
      start= idx + name.length() + 1;
    } else {
      start= idx - 1;
    }
    // the last parameter may have no terminating ';'
    int end= cookie.indexOf(';', start);
    value= cookie.substring(start, end != -1 ? end : cookie.length());
    if (flow == 0) {
      // Quote stripping drops the first and last characters.
      if (value.startsWith("'")) {
        value= value.substring(1, value.length() - 1);
      } else if (value.startsWith("\"")) {
        value= value.substring(1, value.length() - 1);
      }
    }
    return value;
  }
  
  public static final Class getSelfClass() {
    return selfClass;
  }
  
}
