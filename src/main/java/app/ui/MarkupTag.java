/*
 * Represents one markup tag held as its raw text. The name is cut out when the tag is built, and
 * name/value attributes are parsed from the raw text on the first attribute lookup and then
 * cached. Each tag may point to a parent Element2, and the ancestor and document lookups walk
 * upward from there. The base tag has no children and empty text, and isClosedBy and canNestIn
 * both rest on holdsChildren, so a subclass that overrides it changes all of them.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MarkupTag implements Serializable
{
    /**
     * The string representing the content of the tag.
     */
    private String rawText;

    /**
     * The string representing the name of the tag.
     */
    private String tagName;

    /**
     * The attributes of this tag, parsed lazily from the raw text.
     */
    private List attributes;

    private Element2 parent = null;

    /**
     * A name that starts with strings[0] is cut right after those three characters, whatever
     * follows them.
     */
    private static final String[] strings =
    {
        "!--",
        decode (""),
    };

    /**
     * Holds the runtime class of a tag built once when the class is initialised; getTagClass
     * returns it.
     */
    private static Class tagClass = new MarkupTag("").getClass();

    /**
     * XORs each character with a mask picked by its position modulo 5 and returns the interned
     * result, so decoding the same text twice gives back the input.
     */
    private static String decode (String s)
    {
        char[] ca;
        int mask;

        ca = s.toCharArray ();
        for (int i = 0; i < ca.length; i++)
        {
            switch (i % 5)
            {
            case 0: mask = 15; break;
            case 1: mask = 25; break;
            case 2: mask = 100; break;
            case 3: mask = 117; break;
            default: mask = 40; break;
            }
            ca[i] ^= (char)mask;
        }

        return (new String (ca).intern ());
    }

    /**
     * Skips one leading '<', then takes characters up to '>', whitespace or the end, so "<a
     * href=x>" gives "a" and "/p>" gives "/p".
     */
    public static final String extractTagName (String s)
    {
        int nameStart;
        int nameEnd;

        nameStart = 0;
        if ((s.length () > nameStart) && ('<' == s.charAt (nameStart)))
            nameStart++;

        nameEnd = nameStart;
        while (   (nameEnd < s.length ()) && ('>' != s.charAt (nameEnd))
            && (!Character.isWhitespace (s.charAt (nameEnd))))
            nameEnd++;

        // A name that starts with the comment opener is cut right after it, so "<!--note" yields
        // "!--" and not "!--note".
        if (s.startsWith (strings[0], nameStart))
            nameEnd = nameStart + strings[0].length ();

        return (s.substring (nameStart, nameEnd));
    }

    
    /**
     * Attributes stay null here so that parseAttributes runs only when an attribute is first asked
     * for.
     */
    public MarkupTag(String text)
    {
        rawText = text;
        tagName = extractTagName (rawText);
        attributes = null;
    }

    public Element2 getParent ()
    {
        return (parent);
    }

    /**
     * Starts at the parent, not at this tag, and follows each node's parent field by casting it to
     * MarkupTag; it returns the first node that is an instance of targetclass, or null once the
     * chain ends.
     */
    public Element2 findAncestor (Class targetclass)
    {
        Element2 ret;
        Element2 node;

        for (
            ret = null, node = parent; null != node;
            node = ((MarkupTag)node).parent
        )
            if (targetclass.isInstance (node))
            {
                ret = node;
                break;
            }
        
        return (ret);
    }
    
    public void setParent (Element2 parent)
    {
        this.parent = parent;
    }
    
    /**
     * Delegates to the parent, so a tag with no parent returns null.
     */
    public WebPage getDocument()
    {
        Element2 node;

        node = parent;

        return (null == node ? null : node.getDocument());
    }
    
    public final String getRawText()
    {
        return rawText;
    }
    
    
    /**
     * Compares the names of two tags.
     * @param tag The other tag to compare.
     * @return <code>true</code> if this tag's name equals the other tag's name
     * without its first character, ignoring case.
     */
    public boolean matchesName (MarkupTag tag)
    {
        // For example, this tag "p" matched against a tag named "/P" gives true.
        return (getTagName ().equalsIgnoreCase (tag.getTagName ().substring (1)));
    }

    public final String getTagName()
    {
        return tagName;
    }
    
    public final boolean hasAttribute(String name)
    {
        Iterator iter;
        Param attribute;
        boolean ret;

        // Parses once on first use; later lookups reuse the cached list.
        if (null == attributes)
            parseAttributes();

        ret = false;
        iter = attributes.iterator();
        // Stops at the first name that matches, ignoring case.
        while (!ret && iter.hasNext())
        {
            attribute = (Param)iter.next();
            ret = attribute.getName().equalsIgnoreCase(name);
        }

        return (ret);
    }
    
    public final String getAttribute(String name)
    {
        return getAttributeOrDefault(name, null);
    }

    public final String getAttributeOrDefault (
        String name,
        String dflt)
    {
        Iterator iter;
        Param attribute;
        String ret;

        if (null == attributes)
            parseAttributes();

        ret = null;
        iter = attributes.iterator();
        while (iter.hasNext())
        {
            attribute = (Param)iter.next();
            if (attribute.getName().equalsIgnoreCase(name))
            {
                ret = attribute.getValue();
                break;
            }
        }

        // A bare attribute such as "checked" is stored with a null value, so it also yields dflt,
        // just like an attribute that is absent.
        return ((null == ret) ? dflt : ret);
    }

    public String getDefaultAttr ()
    {
        return (getAttribute (strings[1]));
    }
    
    public boolean holdsAnyTag()
    {
        return (holdsChildren());
    }

    public boolean holdsChildren()
    {
        return (false);
    }

    /**
     * A tag is closed by any tag that itself holds children; the base class does not look at its
     * own kind.
     */
    public boolean isClosedBy(MarkupTag tag)
    {
        return (tag.holdsChildren());
    }
    
    // Content
    
    /**
     * Returns the raw text of the tag.
     * @return The raw text of the tag.
     */
    public String getName()
    {
        return (getRawText());
    }

    /**
     * Returns the text within the tag; empty for a plain tag.
     * @return The text of the tag.
     */
    public String getText()
    {
        return ("");
    }

    /**
     * Returns true if the text is contained within the full text of this tag.
     * @param text The text to find.
     */
    public boolean containsText(String text)
    {
        // With the base empty text, this is true only for an empty search string.
        return	(getText().indexOf(text) != -1);
    }

    public MarkupTag[] getChildren()
    {
        return (null);
    }
    
    public void accept(Visitor visitor)
    {
        visitor.visit (this);
    }
    
    // Private
    
    private void parseAttributes()
    {
        int position;
        int limit;
        int end;
        int length;
        String name;
        String value;

        attributes = new ArrayList(4);

        // skip over tag name
        position = rawText.indexOf(getTagName()) + getTagName().length();
        while (   (position < rawText.length ())
               && ('>' != rawText.charAt(position)))
        {
            if (Character.isWhitespace(rawText.charAt(position)))
            {
                position++;
                continue;
            }

            // the name ends at whitespace, '=' or '>'
            limit = position;
            while (   (limit < rawText.length())
                   && !Character.isWhitespace(rawText.charAt(limit))
                   && ('=' != rawText.charAt(limit))
                   && ('>' != rawText.charAt(limit)))
                limit++;
            name = rawText.substring(position, limit);

            // Looks past whitespace for '='; without one the attribute is bare and stored with a
            // null value, so "<input checked>" gives checked=null.
            if (!rawText.substring(limit).trim().startsWith("="))
            {
                attributes.add(new Param(name, null));
                position = limit;
                continue;
            }

            // skip whitespace and equals signs before the value
            while (   Character.isWhitespace(rawText.charAt(limit))
                   || ('=' == rawText.charAt(limit)))
                limit++;

            if (('"' == rawText.charAt(limit)) || ('\'' == rawText.charAt(limit)))
            {
                // quoted value runs to the matching quote or the end of the text
                end = rawText.indexOf(rawText.charAt(limit), limit + 1) + 1;
                if (0 == end)
                    end = rawText.length();
            }
            else
            {
                // An unquoted value runs up to whitespace or '>'.
                end = limit;
                while (   (end < rawText.length())
                       && !Character.isWhitespace(rawText.charAt(end))
                       && ('>' != rawText.charAt(end)))
                    end++;
            }

            // Trims, then strips one leading and one trailing quote, so src="a b" yields a b.
            value = rawText.substring(limit, end).trim();
            length = value.length();
            if (0 < length)
            {
                if (('"' == value.charAt(0)) || ('\'' == value.charAt(0)))
                {
                    value = value.substring(1);
                    length = value.length();
                }
                if (('"' == value.charAt(length - 1)) || ('\'' == value.charAt(length - 1)))
                    value = value.substring(0, length - 1);
            }

            attributes.add(new Param(name, value));
            // Going on from end keeps a value from being read again as the next attribute name.
            position = end;
        }
    }

    public static Class getTagClass() 
    {
        return tagClass;
    }
    public static int mode;
    /**
     * When the parent uses the base isClosedBy, this is true only if this tag holds no children.
     */
    public boolean canNestIn(MarkupTag parent) { return !parent.isClosedBy(this); }
    /**
     * Drops the first character, trims, puts '<' in front and extracts the name, so "/ p >" gives
     * "p"; strings shorter than two characters come back unchanged.
     */
    public static String normalizePath(String s) { return s.length() < 2 ? s : extractTagName("<" + s.substring(1).trim()); }
}
