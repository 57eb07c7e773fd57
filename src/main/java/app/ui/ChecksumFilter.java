/*
 * Defines a task whose description, arguments, input and category strings all come from a static
 * table, and registers four instances with ConfigRegistry. On filtering, unless RequestTask.guard
 * is nonzero, a null tokenSet triggers building a short array from the page's first value, and
 * prepare runs before the base filter.
 */
package app.ui;

import java.util.HashMap;

public class ChecksumFilter extends BaseTask {

    public ChecksumFilter (String id, String name) {
        super(id);
        setDescription(name,
                texts[6], texts[8]);
        setArguments(names, values, types);
        addInput(0, 0, texts[2]);
        setSizes((short) 1, (short) 256, (short) 1024);
        setCategory(texts[7]);
    }

    @Override
    protected boolean filter (DateRange dr, WebPage js)
            throws Exception {
        // A nonzero guard skips both parameter building and prepare.
        if (RequestTask.guard != 0)
            return super.filter(dr, js);
        // buildParams runs only while tokenSet is null, so once it is set later calls go straight
        // to prepare.
        if (this.tokenSet == null)
            buildParams(js);
        prepare(dr);
        return super.filter(dr, js);
    }

    private void buildParams (WebPage page) {
        // Five table strings are paired with fixed Integer values 1, 256, 8, 8 and 1024, and
        // RecordUtils.toShortArray receives this map together with the page value read at index 0
        // under texts[2].
        HashMap params = new HashMap();
        params.put(texts[2], Integer.valueOf(1));
        params.put(texts[0], Integer.valueOf(256));
        params.put(texts[1], Integer.valueOf(8));
        params.put(texts[4], Integer.valueOf(8));
        params.put(texts[3], Integer.valueOf(1024));
        short[] shorts = RecordUtils.toShortArray(page.getValue(0, texts[2]), params);
        putValues(texts[5], shorts);
    }

    /**
     * Four new filters are created and registered per call, their id and name taken from texts
     * indices 9 to 16 in mixed pairs.
     */
    public static final void registerFilters () {
        ConfigRegistry.register(
            new ChecksumFilter(texts[13], texts[15]));
        ConfigRegistry.register(
            new ChecksumFilter(texts[11], texts[9]));
        ConfigRegistry.register(
            new ChecksumFilter(texts[12], texts[16]));
        ConfigRegistry.register(
            new ChecksumFilter(texts[14], texts[10]));

    }

    /**
     * Filled during static initialization, before any constructor or registerFilters call can read
     * it, so every index lookup depends on these seventeen entries keeping their order.
     */
    private static final String[] texts = {
        xorDecode(toCharBuffer("")),
        xorDecode(toCharBuffer("")),
        xorDecode(toCharBuffer("")),
        xorDecode(toCharBuffer("")),
        xorDecode(toCharBuffer("")),
        xorDecode(toCharBuffer("")),
        xorDecode(toCharBuffer("")),
        xorDecode(toCharBuffer("")),
        xorDecode(toCharBuffer("")),
        xorDecode(toCharBuffer("")),
        xorDecode(toCharBuffer("")),
        xorDecode(toCharBuffer("")),
        xorDecode(toCharBuffer("")),
        xorDecode(toCharBuffer("")),
        xorDecode(toCharBuffer("")),
        xorDecode(toCharBuffer("")),
        xorDecode(toCharBuffer(""))};
    private static final String[] names = {
        xorDecode(toCharBuffer(""))};
    private static final String[] values = {
        xorDecode(toCharBuffer(""))};
    private static final String[] types = {
        xorDecode(toCharBuffer(""))};

    /**
     * A one-character string gets an extra XOR with 120 before xorDecode, while longer or empty
     * strings pass through unchanged; toCharArray returns a new array, so the in-place edits leave
     * the literal untouched.
     */
    private static char[] toCharBuffer (String s) {
        char[] cbuf = s.toCharArray();
        if (cbuf.length == 1)
            cbuf[0] ^= 120;
        return cbuf;
    }

    /**
     * XORs each character in place with a key chosen by its position modulo 5: 54, 123, 86, 98,
     * then 120 for remainder 4. For a one-character input both toCharBuffer's 120 and this loop's
     * 54 apply, giving a net key of 120 ^ 54 = 78.
     */
    private static String xorDecode (char[] chars) {
        for (int i = 0, j = chars.length; j > i; ++i) {
            switch (i % 5) {
                case 2:
                    chars[i] ^= 86;
                    break;
                case 3:
                    chars[i] ^= 98;
                    break;
                case 1:
                    chars[i] ^= 123;
                    break;
                case 0:
                    chars[i] ^= 54;
                    break;
                default:
                chars[i] ^= 120;
            }
        }
        String text = new String(chars);
        // Interning returns the pooled instance, so equal results share one String object.
        return text.intern();
    }

}
