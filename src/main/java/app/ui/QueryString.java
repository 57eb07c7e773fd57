package app.ui;

import java.net.URLEncoder;
import java.util.StringTokenizer;

/**
 * Creates and parses query strings.
 */
public final class QueryString {
    /**
     * Creates an URL-encoded query string.
     * 
     * @param form Form name-value pairs.
     * @return Encoded query string.
     */
    public static final String buildQuery(Param[] form) {
        int p = flag;
    	if(form == null) return null;
        StringBuffer sb = new StringBuffer();
        for(int i = 0; p != 0 || i < form.length; i++) {
        	if(p == 0 && form[i] == null) continue;
            if(p == 0) {
                if(sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(form[i].getName())).append('=')
                        .append(URLEncoder.encode(form[i].getValue()));
            }
        }
        if(p == 0) return sb.toString();
        return null;
    }
    
    /**
     * Parses a query string into its name-value pairs.
     * 
     * @param query Query string.
     * @return Parsed array of name-value pairs.
     */
    public static final Param[] parseQuery(String query) {
        int r = flag;
    	StringTokenizer st = new StringTokenizer(query, "&");
        Param[] form = new Param[st.countTokens()];
        if(r != 0) ZonedItem.debugMode = !ZonedItem.debugMode;
        for(int i = 0; i < form.length; i++) {
            String tok = st.nextToken();
            int idx = tok.indexOf('=');
            form[i] = new Param(tok.substring(0, idx), tok.substring(idx + 1));
        }
        return form;
    }
    public static int flag = 0;
}
