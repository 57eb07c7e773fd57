package app.ui;

/** The argument list of the script call a page holds: the comma-separated items between its first '(' and ')'. */
final class ArgUtil {
    // null when the page has no argument list
    static String[] extract(WebPage page) {
        String text = page.getText();
        int open = text.indexOf('(');
        if (open == -1 || text.indexOf(')', open) == -1) return null;
        return StringUtil.split(StringUtil.extractParentheses(text));
    }

    static String[] parse(WebPage page) { return extract(page); }

    static String[] parseArgs(WebPage page) { return extract(page); }

    static String[] splitArgs(WebPage page) { return extract(page); }
}
