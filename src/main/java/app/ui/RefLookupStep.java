/*
 * Builds a key from two attribute values of an element and stores it in a third attribute, then
 * hands the element on to run against the given context. The three attribute names sit in a
 * three-entry table that the static block fills once, when the class is initialised. The step
 * holds no state of its own beyond the processor passed to its constructor.
 */
package app.ui;

class RefLookupStep implements Handler {
    /**
     * Set once by the constructor; its buildKey produces the value that execute stores.
     */
    final RecordBatchProcessor source;
    /**
     * Three attribute names used by execute: entries 1 and 0 are read, and entry 2 is written.
     */
    private static final String[] decodedStrings;

    RefLookupStep(RecordBatchProcessor processor) {
        this.source = processor;
    }

    /**
     * Passes the values of entries 1 and 0, in that order, to buildKey and writes the result under
     * entry 2 before delegating. The delegated execute therefore already sees the new attribute.
     */
    public WebPage execute(AttributeMap element, HttpFetcher context) throws Exception {
        element.setAttributeValue(decodedStrings[2], this.source.buildKey(element.getAttributeValue(decodedStrings[1]), element.getAttributeValue(decodedStrings[0])));
        return element.execute(context);
    }

    static {
        // Shared by all three loops below and reassigned for every character before use.
        int mask;
        String[] strings = new String[3];
        char[] chars = "".toCharArray();
        int length = chars.length;
        char[] data = chars;
        int index = 0;
        // Each character is XORed in place with a value picked by its position modulo 5, cycling
        // through 5, 101, 1, 43, 55. For example, index 7 gives 7 % 5 = 2, so mask 1.
        while (length > index) {
            switch (index % 5) {
                case 0:
                    mask = 5;
                    break;
                case 1:
                    mask = 101;
                    break;
                case 2:
                    mask = 1;
                    break;
                case 3:
                    mask = 43;
                    break;
                default:
                    mask = 55;
                    break;
            }
            data[index] = (char) (data[index] ^ mask);
            index++;
        }
        // intern returns the pooled canonical instance of the rebuilt name.
        strings[0] = new String(data).intern();
        char[] chars1 = "".toCharArray();
        int length1 = chars1.length;
        char[] data1 = chars1;
        int index1 = 0;
        while (length1 > index1) {
            switch (index1 % 5) {
                case 0:
                    mask = 5;
                    break;
                case 1:
                    mask = 101;
                    break;
                case 2:
                    mask = 1;
                    break;
                case 3:
                    mask = 43;
                    break;
                default:
                    mask = 55;
                    break;
            }
            data1[index1] = (char) (data1[index1] ^ mask);
            index1++;
        }
        strings[1] = new String(data1).intern();
        char[] chars2 = "".toCharArray();
        int length2 = chars2.length;
        char[] data2 = chars2;
        int index2 = 0;
        while (length2 > index2) {
            switch (index2 % 5) {
                case 0:
                    mask = 5;
                    break;
                case 1:
                    mask = 101;
                    break;
                case 2:
                    mask = 1;
                    break;
                case 3:
                    mask = 43;
                    break;
                default:
                    mask = 55;
                    break;
            }
            data2[index2] = (char) (data2[index2] ^ mask);
            index2++;
        }
        strings[2] = new String(data2).intern();
        // The table is published only after all three entries are filled.
        decodedStrings = strings;
    }
}
