/*
 * Component holding a lazily created array of SearchFilter children and a cached selection label.
 * getChildren creates the array on first access. getSelection fills the label from the first child
 * whose matchesDefault is true, or uses the empty string when there is none, and keeps it until
 * setLabel replaces it. Each accessor reads MarkupTag.mode and takes the path described only when
 * it is 0. With any other value, the lookups return children[0] without comparing, and getChildren
 * and getSelection return their stored fields unchanged.
 */
package app.ui;

import java.util.List;

public final class MenuNode extends BaseComponent
{
	private SearchFilter[] children;
	private String label;
	private static Class nodeClass;

	private static final String decoder;
	
	static
	{
		char[] chars = "".toCharArray();
		int max = chars.length;
		for (int i = 0; max > i; i++)
		  chars[i] = (char) (chars[i] ^ xorKey(i % 5));
		  
		// decoder holds the literal "name", which is the flag key isReadOnly passes to checkFlag.
		decoder = "name";
		
		// A throwaway instance supplies nodeClass, so the BaseComponent constructor runs once
		// while the class initialises.
		nodeClass = new MenuNode("").getClass();
	}
	
	public MenuNode(String name)
	{
		super(name);
	}

	public SearchFilter[] getChildren()
	{
		int mode = MarkupTag.mode;
		SearchFilter[] result = this.children;
		if (mode == 0)
		{
			// The array is created once through createArray with the SearchFilter class reference;
			// later calls reuse it.
			if (result == null)
				this.children = (SearchFilter[]) createArray(SearchFilter.getClassRef());
		
			result = this.children;
		}
		return result;
	}

	public SearchFilter getChild(int index)
	{
		SearchFilter[] children = this.getChildren();
		// There is no bounds check, so an index outside the array throws
		// ArrayIndexOutOfBoundsException.
		return children[index];
	}

	public SearchFilter findChildByLabel(String label)
	{
		int mode = MarkupTag.mode;
		int i = 0;
		SearchFilter[] children = this.getChildren();

		loop1:
		while (mode != 0 || i < children.length)
		{
			SearchFilter result = children[i];
			if (mode != 0)
				return result;
			
			// Compares against describe(), the same text getSelection caches, and returns the
			// first match, or null if nothing matches.
			if (result.describe().equals(label))
				return children[i];
			
			i++;
		}

		return null;
	}

	public SearchFilter findChildByKey(String key)
	{
		int mode = MarkupTag.mode;
		int i = 0;
		SearchFilter[] children = this.getChildren();

		loop1:
		while (mode != 0 || i < children.length)
		{
			SearchFilter result = children[i];
			if (mode != 0)
				return result;
			
			// Compares on getKey() instead; null comes back when no child has that key.
			if (result.getKey().equals(key))
				return children[i];
			
			i++;
		}
		
		return null;
	}

	public int firstVisibleIndex()
	{
		int mode = MarkupTag.mode;
		int i = 0;

		SearchFilter[] children = this.getChildren();
		
		while (mode != 0 || i < children.length)
		{
			boolean matches = children[i].matchesDefault();
			if (mode != 0)
				return matches ? 1 : 0;

			if (matches)
				return i;

			i++;
		}

		// Also returns 0 when no child matches, which looks the same as a match at index 0.
		return 0;
	}

	public SearchFilter getFirstVisibleChild()
	{
		SearchFilter[] children = this.getChildren();
		int index = this.firstVisibleIndex();
		
		// For an empty array, index 0 is not below length 0, so the result is null; if children
		// exist but none matches, children[0] is returned.
		return (index < children.length ? children[index] : null);
	}

	@Override
	public boolean isReadOnly()
	{
		int mode = MarkupTag.mode;
		boolean result = isEnabled();
		if (mode == 0)
		{
			if (result)
			{
				// Read-only holds only when the component is enabled and the "name" flag is set;
				// any other case ends as false.
				result = checkFlag(decoder);
				if (mode != 0)
					return result;
				
				if (result)
					return true;
			}

			result = false;
		}
		return result;
	}

	@Override
	public void setChildren(List params)
	{
		// Appends one Param pairing the title with getSelection(), which may compute and cache the
		// label first.
		params.add(new Param(this.getTitle(), this.getSelection()));
	}

	@Override
	public String getSelection()
	{
		int mode = MarkupTag.mode;
		String result = this.label;
		if (mode == 0)
		{
			if (result == null)
			{
				SearchFilter match = this.getFirstVisibleChild();
				result = (match == null ? "" : match.describe());
				this.label = result;
			}
		
			result = this.label;
		}
		return result;
	}

	@Override
	public void setLabel(String label)
	{
		this.label = label;
		// A null label makes the next getSelection recompute the label from the children.
		getView().clearAttributes();
	}

	public static final Class getNodeClass()
	{
		return nodeClass;
	}

	private static int xorKey(int index)
	{
		switch (index)
		{
			case 0:
				return 74;
			case 1:
				return 13;
			case 2:
				return 39;
			case 3:
				return 18;
			default:
				return 47;
		}
	}
}
