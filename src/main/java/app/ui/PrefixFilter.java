package app.ui;

class PrefixFilter implements NodeFilter
{

    final TableReader parent;
    private static final String prefix;
    static {
        final char[] prefixchars = "".toCharArray();
        for ( int i = 0; i < prefixchars.length; i++ ) {
            prefixchars[ i ] ^= switch ( i % 5 ) {
                case 0 -> 17;    // 0x11
                case 1 -> 110;   // 'n'
                case 2 -> 107;   // 'k'
                case 3 -> 124;   // '|'
                default -> 119;  // 'w'
            };
        }
        prefix = new String( prefixchars ).intern();
    }

    /**
     * Constructor storing the reference to the {@code TableReader} this filter belongs to.
     * @param theParent   the owning {@code TableReader} instance
     */
    PrefixFilter( TableReader theParent )
    {
        parent = theParent;
    }

    /**
     * Checks whether the given data is a node whose raw text starts with the stored {@code prefix}.
     * @param data     containing the data to check
     * @return         {@code true} if the {@code data} is a {@code ChildNode} and its raw text starts with
     *                 the {@code prefix}
     */
    @Override
    public boolean matches( Object data )
    {
        return data instanceof ChildNode && ( (MarkupTag)data ).getRawText().startsWith( prefix );
    }
}
