/*
 * Element that holds no tags and is closed only when the superclass check passes and the tag's
 * name matches a fixed name, ignoring case.
 */
package app.ui;

public final class NameFilter2 extends Element2 {
	private static Class type;
	private static final String expectedName;
	
	static {
		// Decoded once at class load with a five-value repeating XOR key, then interned.
		char[] buffer = "".toCharArray();
		for (int i = 0, len = buffer.length; i < len; i++)
			buffer[i] ^= i % 5 == 0 ? 0x27 : i % 5 == 1 ? 0x1A : i % 5 == 2 ? 0x7C : i % 5 == 3 ? '6' : 0x1B;
		expectedName = new String(buffer).intern();
		type = new NameFilter2("").getClass();
	}
	
	public NameFilter2(String name) { super(name); }
	@Override
	public boolean holdsAnyTag() { return false; }
	@Override
	public boolean isClosedBy(MarkupTag elem) {
		return super.isClosedBy(elem) && elem.getTagName().equalsIgnoreCase(expectedName);
	}
}
