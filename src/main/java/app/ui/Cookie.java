/*
 * Models an HTTP cookie read from a response header, and keeps a caller-owned set of cookies in
 * step with a URLConnection. parseSetCookies walks the response headers, builds a Cookie from each
 * matching header through the constructor, and puts it in the set in place of any equal cookie.
 * applyCookies purges expired entries from the same set, then joins the name=value pairs whose
 * domain, path and secure flag fit the request URL into one request header. equals and hashCode
 * key set membership on domain suffix, path and name, so a later header for the same cookie
 * replaces the earlier one.
 */
package app.ui;

import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

public final class Cookie implements Serializable
{
    /**
     * Table of header names, attribute prefixes and separators, looked up everywhere by fixed
     * index.
     */
    private static final String[] strings;

    // Decodes the string table with a repeating five-value XOR key.
    static {
        final String[] encoded = {
            "; path=", "; domain=", "; secure", "; expires=", "Set-Cookie", "", "", "", "", "",
            "; ", "Cookie", "", "", "", "domain=", "path=", "expires=", "secure", ""
        };
        final String[] strings2 = new String[20];
        for (int k = 0; k < encoded.length; k++) {
            final char[] charArray = encoded[k].toCharArray();
            for (int n = 0; n < charArray.length; n++) {
                final char c = charArray[n];
                int n3;
                switch (n % 5) {
                    case 0: {
                        n3 = 105;
                        break;
                    }
                    case 1: {
                        n3 = 87;
                        break;
                    }
                    case 2: {
                        n3 = 16;
                        break;
                    }
                    case 3: {
                        n3 = 44;
                        break;
                    }
                    default: {
                        n3 = 72;
                        break;
                    }
                }
                charArray[n] = (char)(c ^ n3);
            }
            strings2[k] = new String(charArray).intern();
        }
        strings = encoded;
        // Copied once at class initialisation, so later changes to LogConfig.enabled do not affect
        // logging here.
        enabled = LogConfig.enabled;
    }
    
    private static boolean isSpecialCookie(final Cookie cookie) {
        return cookie.getName().equals(Cookie.strings[7]) && cookie.getDomain().equals(Cookie.strings[8]);
    }
    
    private static Date oneHourFromNow() {
        final Calendar instance = GregorianCalendar.getInstance();
        // Field 11 is Calendar.HOUR_OF_DAY, so this moves the current time forward by one hour.
        instance.add(11, 1);
        return instance.getTime();
    }
    
    private static boolean isAuthCookie(final Cookie cookie) {
        return cookie.getName().equals(Cookie.strings[14]) && cookie.getDomain().equals(Cookie.strings[13]) && cookie.getValue().equals(Cookie.strings[12]);
    }
    
    /**
     * Drops expired cookies from the set and sends the ones matching the
     * connection's host and path as a request header.
     */
    public static void applyCookies(final URLConnection urlConnection, final Set set) {
        // Removing through the iterator lets the set shrink while it is being walked; the caller's
        // set loses its expired cookies for good.
        Iterator iterator = set.iterator();
        if (ParamSet.flag) {
            ZonedItem.flag = !ZonedItem.flag;
        }
        while (iterator.hasNext()) {
            final Cookie cookie = (Cookie)iterator.next();
            if (cookie.isExpired()) {
                if (Cookie.enabled) {
                    Log.debug(new StringBuilder(Cookie.strings[6]).append(cookie).toString());
                }
                iterator.remove();
            }
        }
        final HashSet set2 = new HashSet();
        final StringBuffer sb = new StringBuffer(100);
        final URL url = urlConnection.getURL();
        // Lowercased because the constructor lowercases every stored domain.
        final String lowerCase = url.getHost().toLowerCase();
        String s = url.getFile();
        // An empty file part of the URL means the root path.
        if ("".equals(s)) {
            s = "/";
        }
        iterator = set.iterator();
        while (iterator.hasNext()) {
            final Cookie cookie = (Cookie)iterator.next();
            // Prefixing both sides with a dot makes matches fall on label boundaries: host
            // a.example.com gives ".a.example.com", which ends with ".example.com", while
            // badexample.com does not. A domain that kept its leading dot, such as ".example.com",
            // fails this test ("..example.com") and is retried against the host without the extra
            // dot.
            if (!("." + lowerCase).endsWith("." + cookie.domain)) {
                if (!cookie.domain.startsWith(".")) {
                    continue;
                }
                if (!("." + lowerCase).endsWith(cookie.domain)) {
                    continue;
                }
            }
            if (!s.startsWith(cookie.path)) {
                continue;
            }
            // Cookies flagged secure go only over https.
            if (cookie.secure && !"https".equals(url.getProtocol())) {
                continue;
            }
            // only the first cookie with a given name is sent
            if (set2.contains(cookie.name)) {
                continue;
            }
            set2.add(cookie.name);
            if (sb.length() != 0) {
                sb.append(Cookie.strings[10]);
            }
            sb.append(cookie.name).append('=').append(cookie.value);
        }
        // When nothing matches, no header is set and any Cookie request property already on the
        // connection stays as it was.
        if (sb.length() == 0) {
            return;
        }
        if (Cookie.enabled) {
            Log.debug(new StringBuilder(Cookie.strings[9]).append((Object)sb).append(Cookie.strings[1]).append(lowerCase).toString());
        }
        // URLConnection rejects request properties once it is connected, so this must run before
        // the connection is opened.
        urlConnection.setRequestProperty(Cookie.strings[11], sb.toString());
    }
    
    /**
     * Reads the cookie headers of the connection's response into the set.
     */
    public static void parseSetCookies(final URLConnection urlConnection, final Set set) {
        // Header index 0 is skipped because HttpURLConnection reports the status line there with a
        // null key; the loop ends at the first later null key.
        int n = 1;
        while (true) {
            final String headerFieldKey = urlConnection.getHeaderFieldKey(n);
            if (headerFieldKey == null) {
                return;
            }
            if (headerFieldKey.equalsIgnoreCase(Cookie.strings[4])) {
                final String headerField = urlConnection.getHeaderField(n);
                if (headerField != null) {
                    final Cookie cookie = new Cookie(urlConnection.getURL(), headerField);
                    // Cookies matching isSpecialCookie get a one-hour expiry whatever their own
                    // expires attribute says; cookies matching isAuthCookie are ignored and never
                    // reach the set.
                    if (isSpecialCookie(cookie)) {
                        cookie.expiry = oneHourFromNow();
                    }
                    else if (isAuthCookie(cookie)) {
                        // Incremented here because the continue skips the increment at the bottom
                        // of the loop.
                        ++n;
                        continue;
                    }
                    if (Cookie.enabled) {
                        Log.debug(new StringBuilder(Cookie.strings[5]).append(cookie).toString());
                    }
                    // Set.add does not replace an equal element, so the old cookie is removed
                    // first; without this the stale value would stay.
                    set.remove(cookie);
                    // An already expired header works as a deletion: the old cookie is gone and
                    // nothing is added.
                    if (!cookie.isExpired()) {
                        set.add(cookie);
                    }
                    else if (Cookie.enabled) {
                        Log.debug(new StringBuilder(Cookie.strings[6]).append(cookie).toString());
                    }
                }
            }
            ++n;
        }
    }
    
    private String name;
    private String value;
    private Date expiry;
    private String domain;
    private String path;
    private boolean secure;
    private static final boolean enabled;
    
    public Cookie(final URL url, final String s) {
        // Domain defaults to the request host and path to "/" until an attribute overrides them.
        this.domain = url.getHost().toLowerCase();
        this.path = "/";
        final StringTokenizer stringTokenizer = new StringTokenizer(s, ";");
        while (stringTokenizer.hasMoreTokens()) {
            final String trim = stringTokenizer.nextToken().trim();
            // Attribute prefixes are matched on a lowercased copy; the path and expires values
            // come from the original token and keep their case, while the domain value is
            // lowercased.
            final String lowerCase = trim.toLowerCase();
            if (lowerCase.startsWith(Cookie.strings[15])) {
                this.domain = lowerCase.substring(Cookie.strings[15].length()).trim();
                // a leading dot is dropped only when enough dots remain
                if (this.domain.length() > 0 && this.domain.charAt(0) == '.' && StringUtil.countChar(this.domain, '.') > 2) {
                    this.domain = this.domain.substring(1);
                }
            }
            else if (lowerCase.startsWith(Cookie.strings[16])) {
                this.path = trim.substring(Cookie.strings[16].length()).trim();
            }
            else if (lowerCase.startsWith(Cookie.strings[17])) {
                this.expiry = new DateParser(trim.substring(Cookie.strings[17].length()).trim()).parse();
            }
            else if (lowerCase.equals(Cookie.strings[18])) {
                this.secure = true;
            }
            else if (this.name == null) {
                final int index = trim.indexOf(61);
                if (index != -1) {
                    this.name = trim.substring(0, index).trim();
                    this.value = trim.substring(index + 1).trim();
                }
            }
        }
        // Ensures name and value are never null, which equals, hashCode and toString depend on.
        if (this.name == null) {
            this.name = Cookie.strings[19];
            this.value = "";
        }
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getValue() {
        return this.value;
    }
    
    public String getDomain() {
        return this.domain;
    }
    
    public boolean isExpired() {
        // A cookie without expiry lasts for the session and never expires here; an expiry equal to
        // the current time already counts as expired.
        if (this.expiry == null) {
            return false;
        }
        return this.expiry.getTime() <= System.currentTimeMillis();
    }
    
    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof Cookie)) {
            return false;
        }
        final Cookie o3 = (Cookie)o;
        // Only the trailing min characters are compared, so "example.com" and ".example.com"
        // compare equal (both give "example.com"), as long as path and name also match.
        final int min = Math.min(this.domain.length(), o3.domain.length());
        return this.domain.substring(this.domain.length() - min).equalsIgnoreCase(o3.domain.substring(o3.domain.length() - min)) && this.path.equals(o3.path) && this.name.equals(o3.name);
    }
    
    @Override
    public int hashCode() {
        // Domain is left out because equals matches domains by suffix, and cookies equal in that
        // way must still share a hash code.
        return this.path.hashCode() ^ this.name.hashCode();
    }
    
    @Override
    public String toString() {
        final boolean flag = ParamSet.flag;
        final StringBuffer sb = new StringBuffer(this.name.length() + this.value.length() + 30);
        sb.append(this.name).append('=').append(this.value);
        // Attributes are appended only when present, in the order expires, path, domain, secure;
        // path and domain are always set by the constructor.
        if (this.expiry != null) {
            sb.append(Cookie.strings[3]).append(this.expiry);
        }
        if (this.path != null) {
            sb.append(Cookie.strings[0]).append(this.path);
        }
        if (this.domain != null) {
            sb.append(Cookie.strings[1]).append(this.domain);
        }
        if (this.secure) {
            sb.append(Cookie.strings[2]);
        }
        final String string = sb.toString();
        if (ZonedItem.flag) {
            ParamSet.flag = !flag;
        }
        return string;
    }
}
