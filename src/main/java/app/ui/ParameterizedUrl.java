/*
 * A link tag whose target is derived from a source page's first child URL and a query attribute.
 * buildUrl computes the target, and getBaseUrlText, getQueryString and getParams each rebuild it
 * on every call. hasKey and lookup search the parsed parameters case-insensitively, and load
 * fetches the built URL through a Fetcher.
 */
package app.ui;

import java.net.URL;

public class ParameterizedUrl extends LinkTag implements NameLookup {
  private static Class ownClass;
  private static final String[] strings;
  public ParameterizedUrl(String url) {
    super(url);
  }

  /**
   * Wraps partial between strings[1] and strings[0], then adds this tag as a child of a new
   * WebPage made from p's first child URL.
   */
  public ParameterizedUrl(String partial, WebPage p) {
    super(new StringBuilder(strings[1])
        .append(partial).append(strings[0]).toString());
    new WebPage(p.getFirstChildUrl()).addChild((MarkupTag) this);
  }

  /**
   * In mode 0, null params are skipped and the first case-insensitive key match returns true; no
   * match returns false.
   */
  public boolean hasKey(String nameKey) {
    int f = MarkupTag.mode;
    Param[] params = getParams();
    for ( int i = 0; f != 0 || i < params.length; i++ ) {
      Param p = params[i];
      if ( f == 0 && p == null ) {
        continue;
      }
      boolean match = p.getKey().equalsIgnoreCase(nameKey);
      if (f != 0 || match) {
        return match;
      }
    }
    return false;
  }

  public WebPage fetch(Fetcher fetcher) throws Exception {
    return load(fetcher);
  }

  public URL buildUrl() {
    int f = MarkupTag.mode;
    URL base = getSourcePage().getFirstChildUrl();
    URL url = base;

    // A null or empty attribute yields the base URL unchanged in mode 0.
    String query = getAttribute(strings[2]);
    if (f == 0 && query == null) {
      return base;
    }

    int check;
    if (f == 0) {
      if (query.length() <= 0) {
        return base;
      }
      query = StringUtil.replaceAll(query, strings[3], "");
      if ( query.startsWith("") || query.startsWith("") ) {
        // remove the first and last char
        query = query.substring(1, query.length() - 1);
      }
      check = query.length();
    } else if (query.length() == 0) {
      check = query.startsWith("") ? 1 : 0;
    } else {
      query = query.substring(1, query.length() - 1);
      check = query.length();
    }
    try {
      if (f == 0) {
        if (check > 0 && query.charAt(0) == '?') {
          // strip the existing query if there and tack on the new one
          return new URL(StringUtil.substringBefore(base
              .toExternalForm(), '?') + query);
        }
      } else if (check == '?') {
        url = new URL(StringUtil.substringBefore(url
            .toExternalForm(), '?') + query);
      }

      url = new URL(url, query);
    } catch ( Exception e ) {
    }
    return url;
  }

  public String getBaseUrlText() {
    return StringUtil.substringBefore(buildUrl().toExternalForm(), '?');
  }

  public String getQueryString() {
    String urlExt = buildUrl().toExternalForm();
    int qIndex = urlExt.indexOf('?');
    if (qIndex == -1) {
      return "";
    }
    return urlExt.substring(qIndex + 1);
  }

  public Param[] getParams() {
    return QueryString.parseQuery(getQueryString());
  }

  /**
   * In mode 0, returns the value of the first param whose key matches case-insensitively, skipping
   * nulls, or "" when none matches.
   */
  public String lookup(String nameKey) {
    int f = MarkupTag.mode;
    String name = "";
    Param[] params = getParams();
    for ( int i = 0; f != 0 || i < params.length; i++ ) {
      if (f != 0) {
        if (i == 0 || i < params.length) {
          name = params[i].getKey();
        }
        continue;
      }
      Param p = params[i];
      if ( p == null ) {
        continue;
      }
      if (p.getKey().equalsIgnoreCase(nameKey)) {
        return params[i].getValue();
      }
    }
    return name;
  }

  public WebPage load(Fetcher fetcher) throws Exception {
    // Passes the source page alongside the built URL.
    return fetcher.fetchAfterUrl(buildUrl(), getSourcePage());
  }

  public static Class getOwnClass() {
      return ownClass;
  }

  static {
    strings = new String[]{
        decodeString("".toCharArray()), 
        decodeString("".toCharArray()), 
        decodeString("".toCharArray()), 
        decodeString("".toCharArray())
    };
    // Creates one throwaway instance only to capture the class returned by getOwnClass.
    ownClass = new ParameterizedUrl("").getClass();
  }

  private static String decodeString(char c[]) {
      for ( int l = c.length, i = 0; l > i; i += 1 ) {
          c[i] ^= new int[] { 27, 'j', 'y', 24, 28 } [i % 5];
      }
      return String.valueOf(c).intern();
  }
}
