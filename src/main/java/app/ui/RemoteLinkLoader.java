/*
 * Registers a task that opens its start page and takes a link out of the page text between two
 * markers. It follows that link, runs the remaining steps and parses the last page with the form
 * into the first parser slot. Size parsing adds an extra weight value from the page when the base
 * parse succeeds. Every string it uses comes from the static tables, which xorDecode over
 * toXorChars fills when the class loads.
 */
package app.ui;

import java.net.URL;

public class RemoteLinkLoader extends BaseTask
{

	/**
	 * Twelve entries, indexed 0 to 11 by register, the constructor and the two overrides; all are
	 * built before any instance exists.
	 */
	private static final String strings[] = {xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))};
	private static final String primaryKeys[] = { xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")) };
	private static final String secondaryKeys[] = { xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")) };
	private static final String tertiaryKeys[] = { xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")) };

	/**
	 * Creates one instance with strings[11] as its name and strings[10] as its label, and hands it
	 * to ConfigRegistry.
	 */
	public static final void register()
	{
		ConfigRegistry.register(new RemoteLinkLoader(strings[11], strings[10]));
	}

	public RemoteLinkLoader(String name, String label)
	{
		super(name);
		beginMcStateRanged(label, strings[2], strings[0]);
		setDescription(strings[3]);
		setAltTitle(strings[1]);
		setAltTitle(strings[5]);
		setToSource(primaryKeys, secondaryKeys, tertiaryKeys);
		setPrimaryRuleIndexed(-1, 0, strings[6], -1);
		// Nine flag slots; only indexes 1, 2, 3 and 8 are set, and the rest stay 0.
		short[] bits = new short[9];
		bits[1] = 4;
		bits[2] = 256;
		bits[3] = 8;
		bits[8] = 1024;
		setFlags(bits);
		addBits((short) 1024);
		addSetupValue(strings[4]);
	}
	
	
	@Override
	public WebPage buildDocuments()
			throws Exception {
		final WebPage page = this.getState().open(
				this.getClient(), this.groupKey, null);

		final String res = StringUtil.substringBetween( page.getText(), strings[8], strings[7]);
		
		// Resolves res against the first page's URL, so a relative value is read from that page's
		// location while an absolute one stands on its own.
		final URL url2 = new URL(page.getUrl(), res);
		
		final WebPage page2 = this.getClient().fetchAfterUrl(url2, page);
		
		final WebPage page3 = this.runSteps(this.getClient(), page2);
		
		// The form's result for the final page fills parsers[0], and that same page is returned.
		this.parsers[0] =
				form.execute(page3, this);
		
		return page3;
	}
	
	@Override
	protected boolean parseLinkSize(WebPage webPage, StatBlock stat)
			throws Exception {
		// With Config2.flag at 0, a failed base parse returns false. A successful one returns true
		// whether or not the strings[9] value is found, and only a found value is added to
		// stat.weight.
		boolean parsed = super.parseLinkSize(webPage, stat);
		if (Config2.flag == 0) {
			if (parsed) {
				String str = webPage.findValue(0, 0, strings[9],
						-1, 0);
				if (str != null) {
					stat.weight += NumberParser2.parseDouble(str);
				}
				return true;
			}
			parsed = false;
		}
		return parsed;
	}
	
	

	/**
	 * Only a one-character string is changed here, XOR-ed with 0x4f; empty or longer strings pass
	 * through unchanged to xorDecode.
	 */
	private static char[] toXorChars(String str) {
		char[] chars = str.toCharArray();

		if (chars.length == 1)
			chars[0] ^= 0x4f;

		return chars;
	}

	/**
	 * XORs each char in place with a key picked by its index mod 5, so index 7 uses the key for 2,
	 * which is 0x02. The array passed in is overwritten, then turned into an interned string.
	 */
	private static String xorDecode(char[] chars) {

		for (int i = 0, len = chars.length; i < len ; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 0x25;
				break;
			case 1:
				chars[i] ^= 0x0f;
				break;
			case 2:
				chars[i] ^= 0x02;
				break;
			case 3:
				chars[i] ^= 0x26;
				break;
			default:
				chars[i] ^= 0x4f;
				break;
			}
		}

		return new String(chars).intern();
	}
}
