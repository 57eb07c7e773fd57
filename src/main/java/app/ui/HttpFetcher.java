/*
 * Fetches web pages over HTTP and parses them into WebPage objects, keeping per-instance headers,
 * credentials and a cookie set across requests. Each public fetch method calls fetchDocument,
 * which runs fetchWithRetry and then follows refresh entries found in the parsed page.
 * fetchWithRetry calls openStream, which calls connect; connect opens a connection, writes any
 * form body and follows 3xx responses itself, because the static initializer turns off automatic
 * redirects for every HttpURLConnection in the JVM. The connection field carries the latest
 * connection from connect to openStream and fetchWithRetry, which clears it at the end, so calls
 * on one instance must not overlap.
 */
package app.ui;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;

public class HttpFetcher implements Fetcher {
  
  /**
   * Extra request headers, name to value, copied onto every connection after the default
   * User-Agent and Accept values, so an entry with either name replaces the default.
   */
  private Map headers = new HashMap();
  private boolean cookiesEnabled = false;
  private String userAgent;
  private boolean lenient = false;
  private PageSource settings;
  private String username;
  private String password;
  /**
   * Last connection opened by connect; openStream and fetchWithRetry read it after connect
   * returns, and fetchWithRetry sets it to null in its finally block.
   */
  private URLConnection connection;
  /**
   * Hosts that answered 401, recorded by connect.
   */
  private Set failedHosts = new HashSet();
  /**
   * Cookies sent with each request and updated from each response's Set-Cookie headers through
   * Cookie.parseSetCookies.
   */
  private Set cookies = new HashSet();
  private boolean processRedirects = true;
  private boolean errorBodyOn500 = false;
  private boolean errorBodyOn502 = false;
  private List pending = new ArrayList();
  private boolean saveOnFinish = false;
  
  /**
   * Lookup table read by index throughout the class; the readable entries are header names, the
   * Accept value, the form content type, the POST method name, the %20 escape and the refresh
   * entry type.
   */
  private final static String[] strings = {
    decodeString(toCharArray("")),
    "Authorization",
    "Accept",
    "User-Agent",
    "text/html, */*",
    decodeString(toCharArray("")),
    "application/x-www-form-urlencoded",
    "Content-Type",
    decodeString(toCharArray("")),
    decodeString(toCharArray("")),
    "%20",
    "POST",
    "Content-Length",
    decodeString(toCharArray("")),
    decodeString(toCharArray("")),
    decodeString(toCharArray("")),
    "Location",
    decodeString(toCharArray("")),
    decodeString(toCharArray("")),
    "Referer",
    decodeString(toCharArray("")),
    decodeString(toCharArray("")),
    decodeString(toCharArray("")),
    decodeString(toCharArray("")),
    decodeString(toCharArray("")),
    decodeString(toCharArray("")),
    decodeString(toCharArray("")),
    "refresh"};
  
  static {
    // The class fails to load if any step here throws, because the error is rethrown as
    // ExceptionInInitializerError after being logged.
    String string = decodeString(toCharArray(""));
    try {
      Log.log(string);
      
      URLConnection.setDefaultAllowUserInteraction(false);
      // Sets a JVM-wide default User-Agent from table entry 0; applyRequestHeaders overrides it
      // per connection with this instance's userAgent.
      URLConnection.setDefaultRequestProperty(strings[3], strings[0]);
      // Global switch: no HttpURLConnection in the JVM follows redirects on its own, which leaves
      // 301, 302 and 303 handling to the loop in connect.
      HttpURLConnection.setFollowRedirects(false); 
    } catch (Throwable t) {
      Log.log(t);
      
      throw new ExceptionInInitializerError(t);
    }
  }
  
  /**
   * Uses table entry 0 as the User-Agent and the settings from Defaults2.create().
   */
  public HttpFetcher() {
    this(strings[0]);
  }
  
  
  public HttpFetcher(String userAgent) {
    this(userAgent, Defaults2.create());
  }
  
  public HttpFetcher(PageSource settings) {
    this(strings[0], settings);
  }
  
  
  public HttpFetcher(String userAgent, PageSource settings) {    
    this.userAgent = userAgent;
    this.settings = settings;
  }
  
  
  public void setUserAgent(String userAgent) {
    this.userAgent = userAgent; 
  }
  
  public void setProcessRedirects(boolean processRedirects) {
    this.processRedirects = processRedirects;
  }
  
  
  public void setCredentials(String username, String password) {
    this.username = username;
    this.password = password;
  }
  
  
  public void addCookie(Cookie cookie) {
    // HashSet.add keeps an existing equal element, so the old cookie is removed first to let the
    // new value replace it.
    cookies.remove(cookie);
    cookies.add(cookie);
  }
  
  
  public void enableLenient() {
    lenient = true;
  }
  
  
  public void setLenient(boolean lenient) {
    this.lenient = lenient;
  }
  
  
  public WebPage parseResponse(InputStream response, URL url) throws Exception {
    // Tokenizer, navigator and parser are built fresh per call; the navigator gets the page URL
    // and this fetcher's settings so the parsed page knows its own address.
    MarkupTokenizer tokenizer = new MarkupTokenizer(response, lenient);
    PageNavigator navigator = new PageNavigator(url, settings);
    StreamParser parser = new StreamParser();
    
    WebPage page = (WebPage) parser.parse(tokenizer, navigator);
 
    if (saveOnFinish) {
      LicenseManager.ensureDirectories();
      LicenseManager.appendUsageLog();

      stampDocument(page);
    }
    
    return page;
  }
  
  
  /**
   * Order matters: User-Agent and Accept go first so custom headers can replace them, then
   * Authorization, then cookies; connect adds Referer afterwards.
   */
  private void applyRequestHeaders(URLConnection connection) {
    connection.setRequestProperty(strings[3], userAgent);
    connection.setRequestProperty(strings[2], strings[4]);
    
    applyHeaders(connection);
    
    if ((username != null) && (password != null)) {
      connection.setRequestProperty(strings[1], Base642.encode(username, password));
    }
    
    Cookie.applyCookies(connection, cookies);
  }
  
  
  /**
   * Any exception, such as a non-String key or value, is logged and stops the remaining headers
   * without failing the request.
   */
  private void applyHeaders(URLConnection connection) {
    try {
      Iterator iter = headers.entrySet().iterator();
      
      while (true) {
        if (!iter.hasNext()) break;
        
        Map.Entry entry = (Map.Entry) iter.next();
        
        connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
      }
    } catch (Exception e) {
      Log.log(e);
    }
  }
  
  
  private void applyCookies(URLConnection connection) {
    Cookie.parseSetCookies(connection, cookies);
  }
  
  
  public Set getCookies() {
    return cookies;
  }
  
  
  /**
   * Linear scan of the cookie set; returns the value of the first cookie whose name matches in set
   * iteration order, or an empty string when none does.
   */
  public String getCookieValue(String name) {
    Iterator iter = cookies.iterator();
    
    while (true) {
      if (!iter.hasNext()) {
        return "";  
      }
      
      Cookie cookie = (Cookie) iter.next();
      
      String cookieName = name;
      
      if (cookieName.equals(cookie.getName())) {
        return cookie.getValue();
      }
    }       
  }  
  
  
  public void clearCookies() {
    cookies.clear();
  }
  
  
  /**
   * Example trace: the first request answers 302, so redirected becomes true and the loop runs
   * again as a plain GET with no body; this repeats for at most six redirects, because the check
   * below passes for redirectCount values 5 down to 0, giving at most seven requests in total.
   */
  public URLConnection connect(URL resource, String referer, Param[] params) throws Exception {
    int redirectCount = 5;
    boolean redirected = false;
    
    while (true) {
      resource = normalizeUrl(resource);
      
      if (isCookiesEnabled()) {
        // When cookies are enabled, every occurrence of table entry 26 is stripped from the URL
        // before it is opened.
        resource = cleanUrl(resource);
      }
      
      Log.log(strings[15] + resource);    
      
      connection = resource.openConnection();
      
      connection.setDefaultUseCaches(false);
      connection.setUseCaches(false);
      
      // Only the first, non-redirected request uses POST, and only when parameters exist; requests
      // that follow a redirect keep the default method and send no body.
      if (!redirected && 
          ((params != null) && (params.length != 0))) {
        ((HttpURLConnection) connection).setRequestMethod(strings[11]);
      }
      
      applyRequestHeaders(connection);
      
      if (referer != null) {
        connection.setRequestProperty(strings[19], referer);
      }
      
      if (!redirected) {
        if ((params != null) && (params.length != 0)) {
          // If the first parameter's name equals table entry 9, the body is sent in the other
          // content type set below.
          boolean oldStyle = params[0].getName().equals(strings[9]);
          
          String content;
          
          // A single parameter is form-encoded unless its name matches table entry 20, the old
          // style is in use or postMode is set; in those cases its value is sent raw, and its text
          // decides which extra header is set.
          if (params.length == 1) {
            String first = params[0].getName();
            
            if (!first.equals(strings[20]) && !oldStyle && !postMode) {
              content = QueryString.buildQuery(params);
            } else {
              first = params[0].getValue();
              
              if (first.indexOf(strings[8]) != -1) {
                connection.setRequestProperty(strings[23], strings[17]);
              } else if (first.indexOf(strings[22]) != -1) {
                connection.setRequestProperty(strings[23], strings[14]);
              }
              
              content = first;
            }
          } else {
            content = QueryString.buildQuery(params);
          }
          
          // getBytes() uses the platform default charset, so Content-Length counts bytes in that
          // charset, not characters.
          byte[] contentBytes = content.getBytes();
          
          if (DebugFlags.enabled) {
            Log.log(strings[21]);
            
            int i = 0;
            
            while (true) {
              String msg;
              
              if (i < params.length) {
                msg = params[i].getName() + "" + params[i].getValue();
              } else {
                Log.log(strings[13]);
                break; 
              }
              
              Log.log(msg);
              
              i++;
            }
          }
          
          
          connection.setRequestProperty(strings[7], oldStyle ? 
              strings[18] : strings[6]);
          connection.setRequestProperty(strings[12], Integer.toString(contentBytes.length));
          connection.setDoOutput(true);
          connection.setDoInput(true); 
          
          OutputStream out = connection.getOutputStream();
          out.write(contentBytes);
          out.flush();
          
          // With the 100 ms pause after the response below, a POST that then redirects twice
          // spends at least 400 ms sleeping.
          Thread.sleep(100);
        }
        
        applyCookies(connection);
      } else {
        applyCookies(connection);
      }
      
      // Cleared before the status is read, so only a 3xx handled below can start another pass.
      redirected = false;
      
      int responseCode = ((HttpURLConnection) connection).getResponseCode();
      
      
      switch (responseCode) {
      case 301 :
      case 302 :
      case 303 :
        // A 301 or 302 without a Location header is not followed; the response is returned as it
        // is.
        String location = connection.getHeaderField(strings[16]);
        
        if (location != null) {
          // Spaces in the Location query are escaped as %20, for example a=b c becomes a=b%20c.
          int paramIndex = location.indexOf('?');
          
          if (paramIndex != -1) {
            location = location.substring(0, paramIndex + 1) +
                  StringUtil.replaceAll(location.substring(paramIndex + 1), " ", strings[10]);
          }
          
          if (location.length() <= 0 || location.charAt(0) != '?') {
            resource = new URL(resource, location);
          } else {
            resource = new URL(StringUtil.substringBefore(resource.toExternalForm(), '?') + location);
          }
          
          redirected = true;
        } else if (responseCode == 303) {
          // a 303 without a location header repeats the request as a plain GET
          redirected = true;
        }
        break;
        
      case 401 :
        failedHosts.add(resource.getHost());
        break;
        
      case 404 :
        // Reads a single block of up to 16 KB from the body and discards it.
        byte[] data = new byte[16 * 1024];
        connection.getInputStream().read(data);
        break;
      }
          
      Thread.sleep(100);
      
      if (!redirected) {
        break;
      }
      
      // The post-decrement compares the old value, so the values 5 down to 0 each allow another
      // pass.
      if (!(redirectCount-- >= 0)) {
        break;
      }
    }
    
    return connection;
  }
  
  
  private URL cleanUrl(URL resource) throws MalformedURLException {
    String external = resource.toExternalForm();
    
    String replacer = strings[26];
    
    if (external.indexOf(replacer) != -1) {
      external = StringUtil.replaceAll(external, replacer, "");
    }
    
    return new URL(external);
  }
  
  
  public InputStream openStream(URL resource, String referer, Param[] params) throws Exception { 
    connect(resource, referer, params);
    
    // The status read in connect is read again here to choose between the error stream and the
    // normal body.
    int responseCode = ((HttpURLConnection) connection).getResponseCode();
    
    
    // For 500 and 502 the caller can choose to parse the error page; for any other error status
    // getInputStream throws an IOException, which fetchWithRetry handles.
    if (responseCode == 500 && errorBodyOn500 || responseCode == 502 && errorBodyOn502) {
      return new BufferedInputStream(((HttpURLConnection) connection).getErrorStream());
    }
    
    return new BufferedInputStream(connection.getInputStream());
  }
  
  
  public WebPage fetchUrl(String resource) throws Exception {
    return fetchDocument(new URL(resource), null, null);
  }
  
  public WebPage fetchByUrl(URL url) throws Exception {
    return fetchDocument(url, null, null);
  }
  
  public WebPage fetchWithReferrer(String resource, String referer) throws Exception {
      
    return fetchDocument(new URL(resource), referer, null);
  }  
  
  
  public WebPage fetchAfter(String resource, WebPage referer) throws Exception {
    URL url = new URL(resource);
    
    String referrer = (referer == null) ? null : referer.getUrl().toExternalForm();
    
    return fetchDocument(url, referrer, null);
  }
  
  
  /**
   * Unlike fetchAfter, this requires a non-null referer page.
   */
  public WebPage fetchAfterUrl(URL url, WebPage referer) throws Exception {
    return fetchDocument(url, referer.getUrl().toExternalForm(), null);
  }
  
  
  public WebPage fetchWithParams(String resource, Param[] params) throws Exception {
    return fetchDocument(new URL(resource), null, params);
  }
  
  
  public WebPage fetchWithParamsUrl(URL url, Param[] params) throws Exception {
    return fetchDocument(url, null, params);
  }
  
  
  public WebPage fetchAfterWithParams(String resource, WebPage referer, Param[] params) throws Exception {
    return fetchDocument(new URL(resource), referer.getUrl().toExternalForm(), params);
  }
  
  
  public WebPage fetchWithReferrerParams(String resource, String referer, Param[] params) throws Exception {
    return fetchDocument(new URL(resource), referer, params);
  }  
  
  
  public WebPage fetchAfterUrlWithParams(URL url, WebPage referer, Param[] params) throws Exception {
    return fetchDocument(url, referer.getUrl().toExternalForm(), params);
  }
  
  
  /**
   * Only clears the stored reference, and only when it holds an HttpURLConnection; any other value
   * is left in place.
   */
  public void disconnect() {
    try {
      if (!(connection instanceof HttpURLConnection)) {
        return;
      }
      
      connection = null;
    } catch (Throwable t) {
      Log.log(t);
    }
  }
  
  
  /**
   * Each fetch entry point ends here: retrying request and parse, then refresh handling, then the
   * optional save of the final page.
   */
  private WebPage fetchDocument(URL resource, String referer, Param[] params) throws Exception {
    WebPage page = fetchWithRetry(resource, referer, params);
    
    page = followRedirects(page);
    
    if (saveOnFinish) {
      LicenseManager.ensureDirectories();
      LicenseManager.appendUsageLog();

      stampDocument(page);
    }
    
    return page;
  }
  
  
  private void stampDocument(WebPage page) {
    // File name is the data folder, the current time in milliseconds and the suffix from table
    // entry 5, so each save gets a separate file.
    String filename = LicenseManager.dataFolder 
            + System.currentTimeMillis() + strings[5];
    
    page.saveToFile(filename);      
  }
  
  
  private WebPage fetchWithRetry(URL resource, String referer, Param[] params) throws Exception {      
    try {
      WebPage page = null;
      boolean canRetry = true;
      int retry = 1;
      
      // other I/O failures are retried once, handshake failures are not
      while (retry-- >= 0) {
        try {
          InputStream body = openStream(resource, referer, params);
          
          // The connection's final URL is used, so relative links in the page resolve against the
          // address after any redirects.
          page = parseResponse(body, this.connection.getURL());

          body.close();
          
          Thread.yield();

        } catch (IOException ioe) {
          boolean handshakeFailed = ioe instanceof SSLHandshakeException;
          
          if (handshakeFailed) {
            canRetry = false;
          }
          
          if (!canRetry) {
            throw ioe;
          }
          
          canRetry = false;
          
          continue;
        }
        
        break;
      }

      if (resource == null) {
        page.saveToFile(strings[24]);
      }
      
      return page;
    } finally {
      // Runs on success and on failure, so no connection from this fetch stays stored on the
      // instance.
      connection = null;
    }
  }
  
  
  /**
   * Follows refresh entries of the parsed page; the loop stops when there is none, when following
   * it against Context2.getUrl() returns non-null, or when the entry's depth exceeds 2.
   */
  private WebPage followRedirects(WebPage page) throws Exception {
    if (!processRedirects) {
      return page;
    }
    
    Link redirect;
    
    while (true) {
      String type = strings[27];
      redirect = page.findEntry(type);
      
      if (!(redirect != null)) {
        break;
      }
      
      if (redirect.follow(Context2.getUrl()) != null) {
        break;
      }
      
      if (redirect.getDepth() > 2) {
        break;
      }
      
      page = redirect.follow(this);
    }
    
    return page;
  }
    
  
  /**
   * Escapes spaces in the query as %20, then removes every occurrence of table entry 25 from the
   * whole URL.
   */
  private static URL normalizeUrl(URL resource) throws MalformedURLException {
    String external;
    URL escaped;
    int queryIndex;
    
    external = resource.toExternalForm();
    queryIndex = external.indexOf('?');
    
    if (queryIndex != -1) {
      String queryString = external.substring(0, queryIndex + 1);
      String params = external.substring(queryIndex + 1);
      params = StringUtil.replaceAll(params, " ", strings[10]);
      
      escaped = new URL(
            StringUtil.replaceAll(queryString + params, strings[25], ""));
    } else {
      escaped = resource;
    }
    
    // When the parsed host contains '?' and the file part is empty, the last character is
    // overwritten with char 0 and '/' is inserted before the first '?', so the query follows a
    // path.
    if (escaped.getHost().indexOf('?') != -1) {
      String external2;
      StringBuffer buffer;
      
      if (escaped.getFile().equals("")) {
        external2 = escaped.toExternalForm();
        
        buffer = new StringBuffer(external2);
        
        buffer.setCharAt(buffer.length() - 1, (char) 0);
        
        buffer.insert(external2.indexOf('?'), '/');
        
        return new URL(buffer.toString());
      }
    }
    
    return escaped;
  }

  public void setErrorBodyOn502(boolean errorBodyOn502) {
    this.errorBodyOn502 = errorBodyOn502;
  }
  
  public void setErrorBodyOn500(boolean errorBodyOn500) {
    this.errorBodyOn500 = errorBodyOn500;
  }

  /**
   * Stored for all later requests on this instance until clearHeaders is called.
   */
  public void addHeader(String key, String value) {
    headers.put(key, value);    
  }

  public void clearHeaders() {
    headers.clear();    
  }

  public boolean isCookiesEnabled() {
    return cookiesEnabled;
  }

  public void setCookiesEnabled(boolean value) {
    cookiesEnabled = value;    
  }

  
  
  public void enableSaveOnFinish() {
    saveOnFinish = true;
  }

  /**
   * A single-character input gets an extra XOR with 12 before decodeString runs; longer inputs are
   * returned unchanged.
   */
  private static char[] toCharArray(String string) {
    char[] chars = string.toCharArray();   
    
    int length = chars.length;
    
    if (length == 1) {
      chars[0]  ^= 12;
    }    
    
    return chars;
  }
  
  // XOR-decodes an entry of the string table with a five-value key cycle
  private static String decodeString(char[] chars) {
    // Changes the given array in place; the mask follows the index modulo 5, so index 7 uses mask
    // 25.
    char[] decoded = chars;
      
    for (int i = 0, len = decoded.length; i < len; i++) {
      int mask;    
      
      switch (i % 5) {
        case 0:
          mask = 3;
          break;
        case 1:
          mask = 127;
          break;
        case 2:
          mask = 25;
          break;
        case 3:
          mask = 26;
          break;
        default:
          mask = 12;
      }
      
      decoded[i] ^= mask;
    }
    
    // Interned, so equal table entries share one String instance.
    String value = new String(decoded).intern();  
    
    return value;
  }

  // request names the tasks use
  public WebPage fetch(String resource) throws Exception { return fetchUrl(resource); }
  public WebPage open(String resource) throws Exception { return fetchUrl(resource); }
  public WebPage load(String resource) throws Exception { return fetchUrl(resource); }
  public WebPage fetchPage(String resource) throws Exception { return fetchUrl(resource); }
  public WebPage get(String resource) throws Exception { return fetchUrl(resource); }
  /**
   * These referer variants go through fetchAfter, which accepts a null referer page and then sends
   * no Referer header.
   */
  public WebPage fetch(String resource, WebPage referer) throws Exception { return fetchAfter(resource, referer); }
  public WebPage get(String resource, WebPage referer) throws Exception { return fetchAfter(resource, referer); }
  public WebPage follow(String resource, WebPage referer) throws Exception { return fetchAfter(resource, referer); }
  public WebPage submit(String resource, WebPage referer) throws Exception { return fetchAfter(resource, referer); }
  public WebPage submit(String resource, Param[] params) throws Exception { return fetchWithParams(resource, params); }
  /**
   * These stream variants parse data the caller already has, with no network request, cookies or
   * headers involved.
   */
  public WebPage load(InputStream in, URL url) throws Exception { return parseResponse(in, url); }
  public WebPage parse(InputStream in, URL url) throws Exception { return parseResponse(in, url); }
  public WebPage fetch(InputStream in, URL url) throws Exception { return parseResponse(in, url); }
  public WebPage fetchPage(InputStream in, URL url) throws Exception { return parseResponse(in, url); }
  public void setHeader(String key, String value) { addHeader(key, value); }
  /**
   * Only clears the stored connection reference through disconnect.
   */
  public void close() { disconnect(); }

  /** Drops the extra request headers set so far. */
  public void reset() { clearHeaders(); }

  /**
   * Uses POST only when params is non-empty; with null or empty params the request is a plain GET.
   */
  public WebPage post(String resource, Param[] params) throws Exception { return fetchWithParams(resource, params); }
  public WebPage request(String resource, Param[] params) throws Exception { return fetchWithParams(resource, params); }
  public WebPage request(String resource, WebPage referer) throws Exception { return fetchAfter(resource, referer); }
  public WebPage sendWith(String resource, WebPage referer) throws Exception { return fetchAfter(resource, referer); }
  public WebPage loadResource(String resource) throws Exception { return fetchUrl(resource); }
  public WebPage openPage(String resource) throws Exception { return fetchUrl(resource); }

  public WebPage send(String resource, Param[] params) throws Exception { return fetchWithParams(resource, params); }

  public WebPage open(String resource, WebPage referer) throws Exception { return fetchAfter(resource, referer); }

  /**
   * Read only by connect, and only when exactly one parameter is sent.
   */
  private boolean postMode;

  /** While set, a request's lone parameter is sent as the raw body. */
  public void setPostMode(boolean postMode) {
    this.postMode = postMode;
  }
}
