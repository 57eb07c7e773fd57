package app.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A JSON value: an object (Map), array (List), string, number (kept as its text), Boolean
 * or null (a Sentinel). The text is parsed when first read, after any prefix is cut off.
 * A path names members and array indices with dots: "data.items.0".
 */
public class Document {
    static final Object NULL = new Sentinel(null);

    private String text;
    private Object value;
    private boolean parsed;
    private int pos;

    public Document(String json) {
        text = json;
    }

    Document(Object value, boolean unused) {
        this.value = value;
        parsed = true;
    }

    /** The parsed value. */
    public Object readValue() {
        if (!parsed) {
            pos = 0;
            value = parse();
            parsed = true;
        }
        return value;
    }

    /** Cuts the prefix (such as "while(1);") off the text before it is parsed. */
    public JsonReader setPrefix(String prefix) {
        String t = text.trim();
        return new JsonReader(t.startsWith(prefix) ? t.substring(prefix.length()) : t);
    }

    /** The value at the path, as JSON. */
    public JsonReader getNode(String path) {
        Object v = readValue();
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length && keys[i].length() > 0; i++) {
            v = v instanceof Map ? ((Map) v).get(keys[i]) : ((List) v).get(Integer.parseInt(keys[i]));
        }
        return new JsonReader(v == null ? NULL : v);
    }

    public JsonReader getObject(String path) { return getNode(path); }
    public JsonReader withPath(String path) { return getNode(path); }
    public JsonReader setKeyPath(String path) { return getNode(path); }

    /** Element i of an array (or value i of an object). */
    public JsonReader get(int i) {
        Object v = readValue();
        List list = v instanceof Map ? new ArrayList(((Map) v).values()) : (List) v;
        return new JsonReader(list.get(i));
    }

    public JsonReader getElement(int i) { return get(i); }
    public JsonReader getItem(int i) { return get(i); }
    public JsonReader getNode(int i) { return get(i); }

    public int size() {
        Object v = readValue();
        return v instanceof Map ? ((Map) v).size() : v instanceof List ? ((List) v).size() : 0;
    }

    /** The value at the path: Map, List, String, Boolean or Sentinel. */
    public Object readValue(String path) {
        return getNode(path).readValue();
    }

    /** The text of a value: a string or number as written, others as JSON-ish text. */
    public String getString(String path) {
        return String.valueOf(readValue(path));
    }

    public String getString(int i) { return String.valueOf(get(i).readValue()); }
    public String field(int i) { return getString(i); }
    public String getValue(int i) { return getString(i); }

    public double getDouble(String path) {
        return Double.parseDouble(getString(path));
    }

    public int getInt(String path) {
        return (int) getDouble(path);
    }

    public int getCount(String path) {
        return getInt(path);
    }

    // ---------------------------------------------------------------- parser

    private Object parse() {
        skip();
        char c = text.charAt(pos);
        if (c == '{') {
            Map map = new LinkedHashMap();
            pos++;
            while (skip() != '}') {
                String key = string();
                skip();
                pos++; // ':'
                map.put(key, parse());
                if (skip() == ',') {
                    pos++;
                }
            }
            pos++;
            return map;
        }
        if (c == '[') {
            List list = new ArrayList();
            pos++;
            while (skip() != ']') {
                list.add(parse());
                if (skip() == ',') {
                    pos++;
                }
            }
            pos++;
            return list;
        }
        if (c == '"' || c == '\'') {
            return string();
        }
        int start = pos;
        while (pos < text.length() && ",}] \t\r\n".indexOf(text.charAt(pos)) < 0) {
            pos++;
        }
        String word = text.substring(start, pos);
        return word.equals("null") ? NULL : word.equals("true") || word.equals("false") ? (Object) Boolean.valueOf(word) : word;
    }

    private char skip() {
        while (Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
        return text.charAt(pos);
    }

    private String string() {
        char quote = text.charAt(pos++);
        StringBuilder sb = new StringBuilder();
        for (char c; (c = text.charAt(pos++)) != quote; ) {
            if (c == '\\') {
                c = text.charAt(pos++);
                if (c == 'u') {
                    c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
                    pos += 4;
                } else {
                    int k = "bfnrt".indexOf(c);
                    c = k < 0 ? c : "\b\f\n\r\t".charAt(k);
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
