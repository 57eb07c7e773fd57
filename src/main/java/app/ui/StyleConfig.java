/*
 * Style with a constant label built in the static block. Its configure moves a range's start back
 * two and sets a step of seven.
 */
package app.ui;

public final class StyleConfig extends BaseStyle
{
	protected StyleConfig()
	{
		super();
	}
	
	public String getLabel()
	{
		return decoded;
	}
	
	private static final String decoded;
	
	static
	{
		char[] chars = "".toCharArray();
        for (int i = 0, length = chars.length; i < length; ++i) {
            chars[i] ^= new int[] { 6, 56, 52, 16, 23 }[i % 5];
        }
        decoded = new String(chars).intern();
	}
	
	@Override
	protected final DateRange configure(final DateRange range)
	{
		// The start moves first, so the end lands four units past the original start.
		range.start = range.start.back(2);
		range.end = range.start.forward(6);
		return range.withStep(7);
	}
}
