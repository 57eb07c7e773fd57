/*
 * Handler that reads one attribute from the incoming AttributeMap and turns it into a host through
 * the owning ZipListLoader. It stores that host as the loader's server id, writes three
 * attributes, two of them built around the id, and then executes the map with the fetcher. The
 * page from that call is returned.
 */
package app.ui;

class HeaderApplier2 implements Handler {
    final ZipListLoader owner;

    // XOR key cycled over each obfuscated string literal
    private static final char ai[] = {
            6, 76, 115, 50, 71
    };

    /**
     * Fixed text pieces, used by index; entry 2 goes before the server id in both built values,
     * and entries 0 and 3 go after it.
     */
    private static final String strings[] =
            {
                    decodeText(charsOf("")),
                    decodeText(charsOf("")),
                    decodeText(charsOf("")),
                    decodeText(charsOf("")),
                    decodeText(charsOf("")),
                    decodeText(charsOf(""))
            };

    HeaderApplier2(ZipListLoader ziplistloader) {
        owner = ziplistloader;
    }

    public WebPage execute(AttributeMap attributemap, HttpFetcher httpfetcher)
            throws Exception {
        String s = attributemap.getAttributeValue("");
        // The server id has to be stored before the two builders below, because both read it back
        // through getServerId.
        ZipListLoader.setServerId(owner, ZipListLoader.formatHostFor(owner, s));
        attributemap.setAttributeValue(strings[5], strings[1]);
        attributemap.setAttributeValue("", (new StringBuilder())
                .append(strings[2]).append(
                        ZipListLoader.getServerId(owner))
                .append(strings[0]).toString());
        attributemap.setAttributeValue(strings[4], (new StringBuilder())
                .append(strings[2]).append(
                        ZipListLoader.getServerId(owner))
                .append(strings[3]).toString());
        // Runs only after every attribute is written, so the request carries the updated values.
        return attributemap.execute(httpfetcher);
    }

    private static char[] charsOf(String s) {
        return s.toCharArray();
    }

    /**
     * Works in place on the given array: the char at position j is XORed with ai[j % 5], so
     * position 5 reuses ai[0]. Interning lets equal results share one String.
     */
    private static String decodeText(char ac1[]) {
        int i = ac1.length;
        for (int j = 0; j < i; j++) {
            char c1 = ac1[j];
            ac1[j] = (char) (c1 ^ ai[j % 5]);
        }

        return (new String(ac1)).intern();
    }

}
