/*
 * Holds the bounds, key and limit for one WebPage.findRow lookup. resolveRows retries once with
 * the fallback key, but only when Settings.mode is 0, the first lookup returned null and a
 * fallback key was set.
 */
package app.ui;

public class RowSpec implements Keyed
{
	public int startIndex;
	public int endIndex;

	public int limit;
	public String key;
	/**
	 * Null unless setFallbackKey is called, which turns the retry off.
	 */
	public String fallbackKey;

	public RowSpec(int startIndex, int endIndex, String key, int limit)
	{

		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.key = key;
		this.limit = limit;
	}

	public void setFallbackKey(String fallbackKey) {
			this.fallbackKey = fallbackKey;
	}
	public String[] resolveRows(WebPage rwb)
	{
		String[] rows = rwb.findRow(startIndex, endIndex, key, limit);

		if (Settings.mode == 0)
		{
			if (rows == null && fallbackKey != null)
			{
				rows = rwb.findRow(startIndex, endIndex, fallbackKey, limit);

			}
		}
		return rows;
	}
}
