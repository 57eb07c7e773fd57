package app.ui;

class PrefixFilter implements NodeFilter
{

    final OwnerContext parent;
    private static final String prefix;
    static {
        final char[] prefixchars = "".toCharArray();
        for ( int i = 0; i < prefixchars.length; i++ ) {
            prefixchars[ i ] ^= new int[] { 17, 110, 107, 124, 119 }[i % 5];
        }
        prefix = new String( prefixchars ).intern();
    }

    /**
     * Constructor storing the reference to the {@code TableReader} this filter belongs to.
     * @param theParent   the owning {@code TableReader} instance
     */
    PrefixFilter( OwnerContext theParent )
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
