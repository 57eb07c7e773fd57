/*
 * URL-style matcher that, while MarkupTag.mode is zero, accepts a tag only when the parent matches
 * and the tag name differs, ignoring case, from a fixed name; otherwise it returns the parent
 * result.
 */
package app.ui;

public final class TypeMatcher extends ParameterizedUrl {
    /**
     * Computed once at class load by constructing an instance.
     */
    private static Class classRef =
        new TypeMatcher( "").getClass();

    public TypeMatcher( final String content) {
        super( content);
    }

    @Override
    public boolean matches( final MarkupTag tag)
    {
        int mode = MarkupTag.mode;
        MarkupTag tem = tag;
        boolean check = super.matches( tem);

        if (mode == 0)
        {
            if (check)
            {
                tem = tag;
                check = tem.getTagName().equalsIgnoreCase( "");
                if (mode != 0)
                {
                    return check;
                }

                if (!check)
                {
                    return true;
                }
            }

            check = false;
        }

        return check;
    }
    public static final Class getClassRef()
    {
        return classRef;
    }
}
