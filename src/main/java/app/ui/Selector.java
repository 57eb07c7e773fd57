package app.ui;

/**
 * Accepts the elements a selector names: parts split by spaces stand for nested elements;
 * a part is a tag name (or *) followed by #id, .class, [attr] or [attr=value] terms.
 * A part that is a bare word also matches an element whose name or id is that word.
 */
public class Selector implements Filter {
    private final String[] parts;

    public Selector(String selector) {
        parts = selector.trim().split("\\s+");
    }

    public boolean accepts(Object node) {
        if (!(node instanceof Element2) || !matches((MarkupTag) node, parts[parts.length - 1])) {
            return false;
        }
        MarkupTag up = ((MarkupTag) node).getParent();
        for (int i = parts.length - 2; i >= 0; i--) {
            while (up != null && !matches(up, parts[i])) {
                up = up.getParent();
            }
            if (up == null) {
                return false;
            }
            up = up.getParent();
        }
        return true;
    }

    static boolean matches(MarkupTag tag, String part) {
        int i = 0;
        while (i < part.length() && "#.[".indexOf(part.charAt(i)) < 0) {
            i++;
        }
        String name = part.substring(0, i);
        if (i == part.length() && name.length() > 0
            && (name.equals(tag.getAttribute("name")) || name.equals(tag.getAttribute("id")))) {
            return true;
        }
        if (name.length() > 0 && !name.equals("*") && !name.equalsIgnoreCase(tag.getTagName())) {
            return false;
        }
        while (i < part.length()) {
            char kind = part.charAt(i);
            int end = i + 1;
            while (end < part.length() && (kind == '[' ? part.charAt(end) != ']' : "#.[".indexOf(part.charAt(end)) < 0)) {
                end++;
            }
            String term = part.substring(i + 1, end);
            i = kind == '[' ? end + 1 : end;
            if (kind == '#' && !term.equals(tag.getAttribute("id"))) {
                return false;
            }
            if (kind == '.' && (" " + tag.getAttributeOrDefault("class", "") + " ").indexOf(" " + term + " ") < 0) {
                return false;
            }
            if (kind == '[') {
                int eq = term.indexOf('=');
                String attr = eq < 0 ? term : term.substring(0, eq);
                String value = tag.getAttribute(attr);
                if (value == null || eq >= 0 && !value.equals(term.substring(eq + 1).replace("\"", "").replace("'", ""))) {
                    return false;
                }
            }
        }
        return true;
    }
}
