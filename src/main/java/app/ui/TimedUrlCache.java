/*
 * Loads the first page, collects names from links on a second page, then fetches and parses one
 * page per name. Caching is tied to a per-account timestamp kept in a LicenseManager setting whose
 * name is strings[0] plus a CRC32 of the account name. shouldRefresh writes that timestamp, and
 * isExpired reads it to tell whether a day has passed. isCached uses that expiry for keys later
 * than the current key offset by (0, 0, -8), and defers to the base class for other keys.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class TimedUrlCache extends BaseTask
{

	private static final String strings[] = {"urlcache.lastFetch.", xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))};
	private static final String primaryKeys[] = { xorDecode(toXorChars("")) };
	private static final String secondaryKeys[] = { xorDecode(toXorChars("")) };
	private static final String tertiaryKeys[] = { xorDecode(toXorChars("")) };
	/**
	 * Names taken from link URLs; rebuilt on each collectUrls call and read by buildDocuments.
	 */
	private List urlList;

	public TimedUrlCache()
	{
		super(strings[10]);
		beginMcStateRanged(strings[5], strings[14], strings[13]);
		setToSource(primaryKeys, secondaryKeys, tertiaryKeys);
		addParam(strings[18], strings[9]);
		addParam(strings[8], strings[6]);
		setChecked(strings[11], false);
		setChecked(strings[17], false);
		addParam(strings[7], strings[6]);
		addSetupRef(0, strings[16], strings[12]);
		short[] bits = new short[10];
		bits[2] = 4;
		bits[5] = 8;
		bits[7] = 1024;
		setFlags(bits);
		addSetupValue(strings[15]);
	}

	
	@Override
	public WebPage buildDocuments() 
			throws Exception {
		WebPage firstPage = super.loadFirstPage();
		collectUrls(getClient().open(strings[2]));
		// Sized from urlList, so collectUrls must run before this line; there is one parser slot
		// per collected name.
		parsers = new TextTree[urlList.size()];
		int i = 0;
		boolean started = Config2.flag == 0;
		// With Config2.flag at 0, the loop fetches strings[4] + name + strings[3] for each name in
		// order and parses it into parsers[i]. Once i reaches the list size it returns firstPage.
		// With two names it fetches and parses indexes 0 and 1, then returns firstPage; with none
		// it returns firstPage at once and parsers stays empty.
		do {
			WebPage webPage;
			if (started) {
				if (i < urlList.size()) {
					started = false;
					continue;
				}
				webPage = firstPage;
				if (Config2.flag == 0) {
					return webPage;
				}
			} else {
				webPage = getClient().open(
						(new StringBuilder(strings[4])).append(
								urlList.get(i)).append(
								strings[3]).toString());
			}
			if (Config2.flag == 0) {
				if (DebugFlags.enabled) {
					ZonedItem.logStep(webPage, this,
							urlList.get(i).toString());
				}
				parsers[i] =
						form.execute(webPage, this);
			}
			i++;
			started = true;
		} while (true);
	}
	
	
	
	@Override
	public boolean shouldRefresh(WebPage webPage, DateRange dateRange)
			throws Exception {
		boolean requires = super.shouldRefresh(webPage, dateRange);
		Key date = currentKey();
		// The cutoff is the current key offset by (0, 0, -8); isCached uses the same cutoff.
		Key lastReq = date.offset(0, 0, -8);
		boolean inRange = dateRange.contains(lastReq);
		boolean started;
		if (!inRange){
				started = false;
		}
		else {
				started = true;
		}
		// Under Config2.flag 0, the timestamp is saved only when the range contains the cutoff,
		// and the result is the base class's answer either way.
		if (Config2.flag == 0) {
			if (started) {
				LicenseManager.putSetting((new StringBuilder(strings[0])).append(cacheKey()).toString(), String.valueOf(System.currentTimeMillis()));
			}
			started = requires;
		}
		return started;
	}

	
	@Override
	public boolean isCached(Key key) {
		Key date = currentKey();
		Key lastReq = date.offset(0, 0, -8);
		boolean inRange = key.isAfter(lastReq);
		boolean started;
		if(!inRange){
				started = false;
		}
		else {
				started = true;
		}
		// Under Config2.flag 0, a key after the cutoff counts as cached when the timestamp has
		// expired and goes to the base check otherwise; any other key goes straight to the base
		// check.
		if (Config2.flag == 0) {
			if (started) {
				boolean expired= isExpired();
				if (Config2.flag == 0) {
					if (expired) {
						started = true;
					} else {
						started = super.isCached(key);
					}
				}
			} else {
				
					started = super.isCached(key);
			}
		}
		return started;
	}

	public boolean isExpired() {
		// A missing setting reads as "0", so an account with no saved time is treated as expired;
		// a stored value that is not a number makes Long.parseLong throw.
		long last =
				Long.parseLong(LicenseManager.getSetting((new StringBuilder(
						strings[0])).append(cacheKey()).toString(), "0"));
		long diff = System.currentTimeMillis() - last;
		long days = TimeUtils.daysToMillis(1L);
		// Under Config2.flag 0, a gap shorter than TimeUtils.daysToMillis(1L) is not expired. A
		// gap equal to or longer than it is expired, because cmp is forced to 1 so the equal case
		// also returns true.
		int cmp = diff < days ? -1 : diff == days ? 0 : 1;
		if (Config2.flag == 0) {
			if (cmp < 0) {
				return false;
			}
			cmp = 1;
		}
		return (cmp & 1) != 0;
	}
	
	
	/**
	 * The key is the decimal CRC32 of the account name's bytes in the platform default charset.
	 * Any exception, such as from a null name, is logged and yields an empty key, so all such
	 * accounts share one setting.
	 */
	private String cacheKey() {
		String val = "";
		try {
			CRC32 hash = new CRC32();
			hash.update(getAccountName().getBytes());
			val = String.valueOf(Math.abs(hash.getValue()));
		} catch (Exception e) {
			Log.error(e);
		}
		return val;
	}
	
	
	private void collectUrls(WebPage before) {
		urlList = new ArrayList();
		ParameterizedUrl[] links = before.findLinks(strings[1]);
		// while Config2.flag is set, the first link is read before the bound is checked
		boolean checked = Config2.flag == 0;
		for (int i = 0; !checked || i < links.length; i++) {
			checked = true;
			// Keeps what StringUtil.substringAfterLast gives for the absolute link URL and '/';
			// buildDocuments later wraps that part in strings[4] and strings[3].
			String absUrl = links[i].buildUrl().toExternalForm();
			String name = StringUtil.substringAfterLast(absUrl, '/');
			urlList.add(name);
		}
	}
	
	private static char[] toXorChars(String str) {
		char[] chars = str.toCharArray();

		if (chars.length == 1){
			chars[0] ^= 0x4d;
		}

		return chars;
	}

	private static String xorDecode(char[] chars) {

		// XORs each char in place with a key chosen by index mod 5 (0x59, 0x35, 0x59, 0x75, 0x4d),
		// then interns the result so equal strings share one instance.
		for (int i = 0, len = chars.length; i < len ; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 0x59;
				break;
			case 1:
				chars[i] ^= 0x35;
				break;
			case 2:
				chars[i] ^= 0x59;
				break;
			case 3:
				chars[i] ^= 0x75;
				break;
			default:
				chars[i] ^= 0x4d;
				break;
			}
		}

		return new String(chars).intern();
	}
}
