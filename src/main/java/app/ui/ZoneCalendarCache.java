/*
 * Keeps one Calendar and one derived Key per TimeZone in a process-wide instance, so callers of
 * forZone get a key for the current time in that zone without building a calendar. The constructor
 * registers six fixed zones and subscribes the instance to a one-minute scheduler whose update
 * refreshes all keys; other zones are registered and logged on first request. Between ticks a key
 * reflects the time of its registration or of the last update.
 */
package app.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

public final class ZoneCalendarCache implements Observer {
	/**
	 * Both maps are keyed by TimeZone and gain entries together in register.
	 */
	private final Map calendars = new HashMap();
	private final Map holders = new HashMap();

	private static final String logPrefix;
	private static final ZoneCalendarCache instance;

	static {
		// Unmask the prefix with a repeating five-value XOR key.
		String tmp = "";
		char[] chars = tmp.toCharArray();
		int length = chars.length;

		for(int i = 0; i < length; ++i) {
			char c = chars[i];
			byte mask;
			switch(i % 5) {
			case 0:
				mask = 21;
				break;
			case 1:
				mask = 80;
				break;
			case 2:
				mask = 51;
				break;
			case 3:
				mask = 11;
				break;
			default:
				mask = 93;
			}

			chars[i] = (char)(c ^ mask);
		}

		logPrefix = (new String(chars)).intern();
		// logPrefix is assigned before the instance is created, so forZone can log from its first
		// call.
		instance = new ZoneCalendarCache();
	}

	public static final Key forZone(TimeZone zone) {
		if (!instance.holders.containsKey(zone)) {
			Log.message(logPrefix + zone);
			instance.register(zone);
		}

		return (Key)instance.holders.get(zone);
	}

	private ZoneCalendarCache() {
		this.register(TimeUtils.zoneUtc);
		this.register(TimeUtils.zoneUtcPlus1);
		this.register(TimeUtils.zoneUtcMinus5);
		this.register(TimeUtils.zoneUtcMinus6);
		this.register(TimeUtils.zoneUtcMinus7);
		this.register(TimeUtils.zoneUtcMinus8);
		Scheduler2.forInterval(TimeUtils.minutesToMillis(1L)).subscribe(this);
	}

	// Moves every cached calendar to the current time and refreshes its key.
	public void update(Observable o, Object arg) {
		Date base = new Date();
		Iterator zones = this.calendars.keySet().iterator();

		while(zones.hasNext()) {
			Object next = zones.next();
			TimeZone zone = (TimeZone)next;
			Calendar calendar = (Calendar)this.calendars.get(zone);
			calendar.setTime(base);
			this.holders.put(zone, Key.fromCalendar(calendar));
		}
	}

	private void register(TimeZone zone) {
		Calendar calendar = Calendar.getInstance(zone, Locale.US);
		this.calendars.put(zone, calendar);
		this.holders.put(zone, Key.fromCalendar(calendar));
	}
}
