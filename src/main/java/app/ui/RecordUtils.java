/*
 * Helpers for creating, updating and validating record contexts, plus smaller utilities.
 * updateRecord either adds a new entry through RecordSource or applies changed fields to an
 * existing context. buildErrorMessage checks form input in a fixed order and returns the first
 * message it finds, taken from the static strings table. The two cooldown methods allow an action
 * at most once a day per context label; they store a timestamp in LicenseManager settings under
 * the setting name plus a CRC32 of the label. The static block fills strings when the class loads,
 * so the table is ready before any method reads it.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.CRC32;

public class RecordUtils {
	/**
	 * Holds 19 entries filled by the static block. Methods use them as message prefixes, as format
	 * patterns (indices 11 and 17), as substrings to strip (1 to 5) and as a comparison value for
	 * the secondary label (18).
	 */
	private static final String[] strings;

	/**
	 * Has two paths: create a new entry, or diff against an existing context and apply only what
	 * changed. Every normal return calls finishEdit on the context it worked with. On the update
	 * path id, label, tag, start and secondaryLabel must be non-null because equals is called on
	 * them, while title and group may be null.
	 */
	public static void updateRecord(Context context , String type , String title , String id , String group , String label , String tag , boolean enabled , int checkCount , Key start , double value , boolean strictCheck , boolean isCreated, String secondaryLabel , boolean removable , String description) {
		Context currentContext = context;
		// A new entry is added even when a context is passed, if isCreated is true. For that case
		// the ContextSync call below is skipped.
		if(currentContext == null || isCreated) {
			currentContext = RecordSource.getInstance().addEntry(type , title , id , group , label , tag , enabled , checkCount);
			currentContext.setStart(start);
			currentContext.setValue(value);
			if(currentContext.hasSecondaryLabel()) {
				currentContext.setSecondaryLabel(secondaryLabel);
			}
			currentContext.setDescription(description);
			// Only mode 2 sets the fixed flag. Other modes leave it as addEntry produced it.
			if(currentContext.getMode() == 2) {
				currentContext.setFixed(true);
			}
			currentContext.setRemovable(removable);
			// Data is saved before the sync and before finishEdit, so the new entry is stored even
			// if a later step fails.
			LicenseManager.saveDataQuiet();
			if(isCreated == false) {
				ContextSync.sync(currentContext);
			}
			currentContext.finishEdit();
			return;
		}
		// Nothing to update when every field already matches
		boolean unchanged = id.equals(currentContext.getId())
				&& (title == null || title.equals(currentContext.getTitle()))
				&& label.equals(currentContext.getLabel())
				&& tag.equals(currentContext.getTag())
				&& (group == null || group.equals(currentContext.getGroup()))
				&& start.equals(currentContext.getStart())
				&& enabled == currentContext.isEnabled()
				&& checkCount == currentContext.getCheckCount()
				&& value == currentContext.getValue()
				&& strictCheck == false
				&& secondaryLabel.equals(currentContext.getSecondaryLabel())
				&& removable == currentContext.isRemovable();
		// Matching fields alone do not end the method; a changed description still falls through
		// to the update. An empty description counts as equal to a stored null one. A true
		// strictCheck always forces the update.
		if(unchanged) {
			if(description.equals(currentContext.getDescription())
					|| (description.isEmpty() && currentContext.getDescription() == null)) {
				currentContext.finishEdit();
				return;
			}
		}
		// Start and value are written on every update, even when only another field changed.
		currentContext.setStart(start);
		currentContext.setValue(value);
		boolean updateWeight = currentContext.hasSecondaryLabel();
		// A change of secondary label drops all child contexts. Unless the new label equals
		// strings[18], it also resets the range from Keys.EARLIEST to the last entry key and
		// syncs. The new label is stored only after that work.
		if(updateWeight && secondaryLabel.equals(currentContext.getSecondaryLabel()) == false) {
			removeChildren(currentContext);
			if(secondaryLabel.equals(strings[18]) == false) {
				currentContext.resetRange(new DateRange(Keys.EARLIEST , currentContext.getLastEntryKey()));
				ContextSync.sync(currentContext);
			}
			currentContext.setSecondaryLabel(secondaryLabel);
		}
		currentContext.setDescription(description);
		// This comparison runs before the RecordSource update below, so it sees the label and tag
		// the context holds now, not anything that update may store.
		if(currentContext instanceof Refreshable) {
			if(label.equals(currentContext.getLabel()) == false || tag.equals(currentContext.getTag()) == false) {
				((Refreshable)currentContext).refresh();
			}
		}
		// A registered entry is updated through RecordSource, looked up by its current id and
		// given the new id. An unregistered context only gets its group set and saved, so id,
		// label, tag, enabled, checkCount and removable are not applied in that branch.
		if(RecordSource.getInstance().findEntry(currentContext.getId()) != null) {
			RecordSource.getInstance().update(currentContext.getId() , id , group , label , tag , enabled , checkCount , removable);
		}
		else {
			currentContext.setGroup(group);
			LicenseManager.saveDataQuiet();
		}
		currentContext.finishEdit();
	}
	/**
	 * The loop walks a snapshot list of the children, so removing each one from the map inside the
	 * loop does not disturb the iteration.
	 */
	private static void removeChildren(Context context) {
		Iterator iterator = new ArrayList<>(context.children.values()).iterator();
		while(iterator.hasNext()) {
			Context child = (Context)iterator.next();
			context.children.remove(child.getId());
			child.delete();
		}
	}
	/**
	 * Validates the given input and returns an error message, or an empty string when it is valid.
	 */
	public static String buildErrorMessage(Context context , String primaryId , String primaryTitle , String primaryLabel , String primaryTag , String primaryGroupId , String secondaryId , String firstLabel , Key date) {
		// The checks run in a fixed order and the first failure is returned. Only primaryId is
		// guarded against null; the other strings must be non-null. Example: primaryId "x" with an
		// empty primaryTitle returns strings[7] + "x".
		if(primaryId == null || primaryId.length() == 0) {
			return strings[12];
		}
		if(primaryTitle.length() == 0) {
			return strings[7] + primaryId;
		}
		// The uniqueness check is skipped when the edited context's id equals the title, so saving
		// a record under its own name does not clash with itself. A clash is either an existing
		// RecordSource entry or an id reported by isListed.
		if(context == null || primaryTitle.equals(context.getId()) == false) {
			if(RecordSource.getInstance().findEntry(primaryTitle) != null || isListed(primaryTitle)) {
				return strings[9] + primaryId;
			}
		}
		// The registry result is cast and used without a null check, so an unknown primaryId fails
		// here.
		Context thresholdItem = (Context)ConfigRegistry.getInstance().find(primaryId);
		if(thresholdItem.requiresLabel()) {
			if(primaryLabel == null || primaryLabel.length() == 0) {
				return strings[16] + primaryId;
			}
		}
		if(primaryTag.length() == 0) {
			// This message uses the raw display name, while the type-check message below uses the
			// stripped form from formatTitle.
			return strings[8] + thresholdItem.getDisplayName() + strings[6] + primaryTitle;
		}
		if(primaryGroupId.length() == 0) {
			return strings[14] + primaryTitle;
		}
		if(secondaryId.length() == 0) {
			return strings[10] + primaryTitle;
		}
		// Both group ids must be non-empty and equal before the later checks run.
		if(primaryGroupId.equals(secondaryId) == false) {
			return strings[15];
		}
		// The type check applies only when the item supports it and firstLabel is empty.
		if(thresholdItem.hasTypeCheck() && firstLabel.length() == 0 && matchesType(thresholdItem , primaryLabel) == false) {
			return strings[8] + formatTitle(thresholdItem) + strings[6] + primaryId;
		}
		// Dates before the item's minimum key are rejected. The minimum key is formatted with the
		// pattern in strings[11].
		if(date.isBefore(thresholdItem.getMinimumKey())) {
			return strings[13] + thresholdItem.getMinimumKey().format(strings[11]);
		}
		return "";
	}
	/**
	 * Removes five table entries in the order 1, 5, 3, 4, 2, then trims. The order matters when
	 * one entry is part of another.
	 */
	private static String formatTitle(Context theItem) {
		String theString = StringUtil.removeAll(theItem.getDisplayName() , strings[1]);
		theString = StringUtil.removeAll(theString , strings[5]);
		theString = StringUtil.removeAll(theString , strings[3]);
		theString = StringUtil.removeAll(theString , strings[4]);
		theString = StringUtil.removeAll(theString , strings[2]);
		return theString.trim();
	}
	/**
	 * Each known subtype is tested against its own NameMapping entry. The first branch that holds
	 * returns true. If an item's subtype matches but its condition fails, checking continues down
	 * the chain and ends with the ItemKindJ test.
	 */
	private static boolean matchesType(Context theItem , final String theType) {
		if(theItem instanceof SpecialItem && hasValue(SpecialItem.pairs[0] , theType) == false) {
			return true;
		}
		else if(theItem instanceof ItemKindA && hasValue(ItemKindA.pairs[1] , theType) == false) {
			return true;
		}
		else if(theItem instanceof ItemKindB && hasValue(ItemKindB.pairs[1] , theType) == false) {
			return true;
		}
		else if(theItem instanceof ItemKindC && hasValue(ItemKindC.pairs[1] , theType) == false) {
			return true;
		}
		else if(theItem instanceof ScriptTask && valueEquals(ScriptTask.pairs[0] , theType)) {
			return true;
		}
		else if(theItem instanceof CalendarFeed && hasValue(CalendarFeed.sources[1] , theType) == false) {
			return true;
		}
		else if(theItem instanceof FlagProcessor && hasValue(FlagProcessor.entries[1] , theType) == false) {
			return true;
		}
		else if(theItem instanceof ItemKindG && hasValue(ItemKindG.pairs[1] , theType) == false) {
			return true;
		}
		else if(theItem instanceof ItemKindH && hasValue(ItemKindH.pairs[1] , theType) == false) {
			return true;
		}
		else if(theItem instanceof TagAttributeFilter && hasValue(TagAttributeFilter.extendedPairs[2] , theType) == false) {
			return true;
		}
		return theItem instanceof ItemKindJ;
	}
	/**
	 * String.equals returns false for a null argument, so a null theType gives false here rather
	 * than an exception.
	 */
	private static boolean hasValue(NameMapping theEntry , String theType) {
		return theEntry.getValue().equals(theType);
	}
	private static boolean valueEquals(NameMapping theEntry , String theType) {
		return theEntry.getValue().equals(theType);
	}
	/**
	 * Returns true only when LicenseManager.flagged is set and the id is in registeredIds.
	 */
	public static boolean isListed(final String theString) {
		boolean theReturn = false;
		if(LicenseManager.flagged) {
			if(LicenseManager.registeredIds.contains(theString)) {
				theReturn = true;
			}
		}
		return theReturn;
	}
	/**
	 * The storage key is the setting name followed by the decimal CRC32 of the label's bytes; for
	 * example setting "x" with CRC 123 gives "x123". If hashing fails, the suffix stays empty and
	 * the bare setting name is used.
	 */
	public static boolean checkCooldown(Context context , String finalSetting , long interval , boolean hasSetting) {
		String crcSuffix = "";
		try {
			final CRC32 number = new CRC32();
			number.update(context.getLabel().getBytes());
			crcSuffix = "" + String.valueOf(Math.abs(number.getValue()));
		}
		catch(Exception e) {
			Log.report(e);
		}
		// A missing setting reads as "0", so the first call sees the whole current time as elapsed
		// and passes the one-day test. A stored value that is not a number makes parseLong throw.
		long timeElapsed = System.currentTimeMillis() - Long.parseLong(LicenseManager.getSetting(finalSetting + crcSuffix , "0"));
		// Exactly one day elapsed passes. When hasSetting is false the method returns before the
		// stamp, so the timer is not reset.
		if(timeElapsed < TimeUtils.daysToMillis(1L)) {
			return false;
		}
		else if(hasSetting == false) {
			return false;
		}
		{
			LicenseManager.putSetting(finalSetting + crcSuffix , String.valueOf(System.currentTimeMillis()));
		}
		return true;
	}
	/**
	 * Throws only when the content contains both the primary and the secondary text. Only presence
	 * is tested, not position.
	 */
	public static void validateOrder(WebPage theParser , RequestResolver theScript) throws Exception {
		if(theParser.getContent().indexOf(theScript.getPrimary()) == -1) {
			return;
		}
		if(theParser.getContent().indexOf(theScript.getSecondary()) != -1) {
			throw new Exception(strings[0]);
		}
	}
	/**
	 * Returns true only when the item is both active and removable.
	 */
	public static boolean isReady(Context theItem) {
		boolean isValid = false;
		if(theItem.isActive()) {
			if(theItem.isRemovable()) {
				{
					isValid = true;
				}
			}
		}
		return isValid;
	}
	public static void pause() {
		pauseFor(1000);
	}
	/**
	 * An interrupt ends the sleep early and is only logged, so callers cannot tell the pause was
	 * cut short.
	 */
	public static void pauseFor(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		}
		catch(Exception e) {
			Log.report(e);
		}
	}
	/**
	 * The result has the same length as keys, and j always equals i. A key missing from the map
	 * leaves 0 in its slot. Values are cut to 16 bits by shortValue, so 70000 becomes 4464.
	 */
	public static short[] toShortArray(String[] keys , HashMap<String , Integer> map) {
		short[] returnArray = new short[keys.length];
		for(int i = 0 , j = 0; i < keys.length; i++ , j++) {
			String key = keys[i];
			if(map.containsKey(key)) {
				short value = map.get(key).shortValue();
				returnArray[j] = value;
			}
		}
		return returnArray;
	}
	/**
	 * A null array gives -1. Otherwise the result is the first index found with equals, or -1 if
	 * there is none.
	 */
	public static int indexOfString(String[] keys , String key) {
		if(keys == null) {
			return -1;
		}
		return Arrays.asList(keys).indexOf(key);
	}
	/**
	 * Joins the two day numbers with no separator; for example 40000 and 40001 give "4000040001".
	 */
	public static String toKeyString(DateRange theRange) {
		int startNumber = toDayNumber(theRange.start);
		int endNumber = toDayNumber(theRange.end);
		return String.valueOf(startNumber) + "" + endNumber;
	}
	/**
	 * Formats the key with the pattern in strings[17], splits it into tokens and combines the
	 * first three as t0*32 + t1 + t2*385 + 38500. Tokens 3, 15 and 10 give 96 + 15 + 3850 + 38500
	 * = 42461. Fewer than three tokens, or tokens that are not numbers, throw.
	 */
	private static int toDayNumber(Key theKey) {
		String fullValue = theKey.format(strings[17]);
		String[] theValue = StringUtil.tokenize(fullValue , "");
		return Integer.parseInt(theValue[0]) * 32 + 1 * Integer.parseInt(theValue[1]) + 385 * Integer.parseInt(theValue[2]) + 38500;
	}
	/**
	 * Returns true when the range has no timestamp at all (0) or when the day of the latest
	 * timestamp differs from the item's last entry key.
	 */
	public static boolean matchesDate(Context theItem , DateRange theRange) {
		long theValue = latestEntryTime(theItem , theRange);
		boolean hasMatch = false;
		if(theValue == 0) {
			hasMatch = true;
		}
		else if(fromMillis(theValue).equals(theItem.getLastEntryKey()) == false) {
			hasMatch = true;
		}
		return hasMatch;
	}
	/**
	 * Steps back one day at a time from the end to the start, both included, and asks statsFor for
	 * each single day. Returns the largest timestamp, or 0 when none is positive or when start is
	 * after end.
	 */
	public static long latestEntryTime(Context theItem , DateRange theRange) {
		long maxDate = 0;
		Key currentItem = theRange.end;
		// Walks back from the end of the range to its start
		while(currentItem.isOnOrAfter(theRange.start)) {
			StatBlock theValue = theItem.statsFor(new DateRange(currentItem));
			long currentValue = theValue.getTimestamp();
			if(currentValue > maxDate) {
				maxDate = theValue.getTimestamp();
			}
			currentItem = currentItem.previousDay();
		}
		return maxDate;
	}
	/**
	 * Calendar.getInstance uses the default time zone, so the day a timestamp maps to depends on
	 * that zone.
	 */
	public static Key fromMillis(long theValue) {
		Calendar itemDate = Calendar.getInstance();
		itemDate.setTimeInMillis(theValue);
		return Key.fromCalendar(itemDate);
	}
	/**
	 * Uses the same key scheme and one-day rule as checkCooldown, so both methods share one stored
	 * timestamp for the same setting name and label.
	 */
	public static boolean checkRecentCooldown(Context context , boolean hasSetting , final String finalSetting) {
		String crcSuffix = "";
		try {
			final CRC32 number = new CRC32();
			number.update(context.getLabel().getBytes());
			crcSuffix = String.valueOf(Math.abs(number.getValue()));
		}
		catch(Exception e) {
			Log.report(e);
		}
		long timeElapsed = System.currentTimeMillis() - Long.parseLong(LicenseManager.getSetting(finalSetting + crcSuffix , "0"));
		if(timeElapsed < TimeUtils.daysToMillis(1L)) {
			return false;
		}
		if(hasSetting == false) {
			return false;
		}
		{
			LicenseManager.putSetting(finalSetting + crcSuffix , String.valueOf(System.currentTimeMillis()));
		}
		return true;
	}
		// Decodes the string table
		static {
			// Each entry is built from a literal whose characters are XORed with a repeating
			// five-value key chosen by index mod 5, then interned.
			strings = new String[19];
			String theString = "";
			char[] tmp = theString.toCharArray();
			int k = tmp.length;
			for(int i = 0; i < k; ++i) {
				switch(i % 5) {
					case 0: tmp[i] ^= 31; break;
					case 1: tmp[i] ^= 36; break;
					case 2: tmp[i] ^= 28; break;
					case 3: tmp[i] ^= 24; break;
					default: tmp[i] ^= 102; break;
				}
			}
			strings[0] = new String(tmp).intern();
			String theString_1 = "";
			tmp = theString_1.toCharArray();
			int k_1 = tmp.length;
			for(int i_1 = 0; i_1 < k_1; ++i_1) {
				switch(i_1 % 5) {
					case 0: tmp[i_1] ^= 31; break;
					case 1: tmp[i_1] ^= 36; break;
					case 2: tmp[i_1] ^= 28; break;
					case 3: tmp[i_1] ^= 24; break;
					default: tmp[i_1] ^= 102; break;
				}
			}
			strings[1] = new String(tmp).intern();
			String theString_2 = "";
			tmp = theString_2.toCharArray();
			int k_2 = tmp.length;
			for(int i_2 = 0; i_2 < k_2; ++i_2) {
				switch(i_2 % 5) {
					case 0: tmp[i_2] ^= 31; break;
					case 1: tmp[i_2] ^= 36; break;
					case 2: tmp[i_2] ^= 28; break;
					case 3: tmp[i_2] ^= 24; break;
					default: tmp[i_2] ^= 102; break;
				}
			}
			strings[2] = new String(tmp).intern();
			String theString_3 = "";
			tmp = theString_3.toCharArray();
			int k_3 = tmp.length;
			for(int i_3 = 0; i_3 < k_3; ++i_3) {
				switch(i_3 % 5) {
					case 0: tmp[i_3] ^= 31; break;
					case 1: tmp[i_3] ^= 36; break;
					case 2: tmp[i_3] ^= 28; break;
					case 3: tmp[i_3] ^= 24; break;
					default: tmp[i_3] ^= 102; break;
				}
			}
			strings[3] = new String(tmp).intern();
			String theString_4 = "";
			tmp = theString_4.toCharArray();
			int k_4 = tmp.length;
			for(int i_4 = 0; i_4 < k_4; ++i_4) {
				switch(i_4 % 5) {
					case 0: tmp[i_4] ^= 31; break;
					case 1: tmp[i_4] ^= 36; break;
					case 2: tmp[i_4] ^= 28; break;
					case 3: tmp[i_4] ^= 24; break;
					default: tmp[i_4] ^= 102; break;
				}
			}
			strings[4] = new String(tmp).intern();
			String theString_5 = "";
			tmp = theString_5.toCharArray();
			int k_5 = tmp.length;
			for(int i_5 = 0; i_5 < k_5; ++i_5) {
				switch(i_5 % 5) {
					case 0: tmp[i_5] ^= 31; break;
					case 1: tmp[i_5] ^= 36; break;
					case 2: tmp[i_5] ^= 28; break;
					case 3: tmp[i_5] ^= 24; break;
					default: tmp[i_5] ^= 102; break;
				}
			}
			strings[5] = new String(tmp).intern();
			String theString_6 = "";
			tmp = theString_6.toCharArray();
			int k_6 = tmp.length;
			for(int i_6 = 0; i_6 < k_6; ++i_6) {
				switch(i_6 % 5) {
					case 0: tmp[i_6] ^= 31; break;
					case 1: tmp[i_6] ^= 36; break;
					case 2: tmp[i_6] ^= 28; break;
					case 3: tmp[i_6] ^= 24; break;
					default: tmp[i_6] ^= 102; break;
				}
			}
			strings[6] = new String(tmp).intern();
			String theString_7 = "";
			tmp = theString_7.toCharArray();
			int k_7 = tmp.length;
			for(int i_7 = 0; i_7 < k_7; ++i_7) {
				switch(i_7 % 5) {
					case 0: tmp[i_7] ^= 31; break;
					case 1: tmp[i_7] ^= 36; break;
					case 2: tmp[i_7] ^= 28; break;
					case 3: tmp[i_7] ^= 24; break;
					default: tmp[i_7] ^= 102; break;
				}
			}
			strings[7] = new String(tmp).intern();
			String theString_8 = "";
			tmp = theString_8.toCharArray();
			int k_8 = tmp.length;
			for(int i_8 = 0; i_8 < k_8; ++i_8) {
				switch(i_8 % 5) {
					case 0: tmp[i_8] ^= 31; break;
					case 1: tmp[i_8] ^= 36; break;
					case 2: tmp[i_8] ^= 28; break;
					case 3: tmp[i_8] ^= 24; break;
					default: tmp[i_8] ^= 102; break;
				}
			}
			strings[8] = new String(tmp).intern();
			String theString_9 = "";
			tmp = theString_9.toCharArray();
			int k_9 = tmp.length;
			for(int i_9 = 0; i_9 < k_9; ++i_9) {
				switch(i_9 % 5) {
					case 0: tmp[i_9] ^= 31; break;
					case 1: tmp[i_9] ^= 36; break;
					case 2: tmp[i_9] ^= 28; break;
					case 3: tmp[i_9] ^= 24; break;
					default: tmp[i_9] ^= 102; break;
				}
			}
			strings[9] = new String(tmp).intern();
			String theString_10 = "";
			tmp = theString_10.toCharArray();
			int k_10 = tmp.length;
			for(int i_10 = 0; i_10 < k_10; ++i_10) {
				switch(i_10 % 5) {
					case 0: tmp[i_10] ^= 31; break;
					case 1: tmp[i_10] ^= 36; break;
					case 2: tmp[i_10] ^= 28; break;
					case 3: tmp[i_10] ^= 24; break;
					default: tmp[i_10] ^= 102; break;
				}
			}
			strings[10] = new String(tmp).intern();
			String theString_11 = "";
			tmp = theString_11.toCharArray();
			int k_11 = tmp.length;
			for(int i_11 = 0; i_11 < k_11; ++i_11) {
				switch(i_11 % 5) {
					case 0: tmp[i_11] ^= 31; break;
					case 1: tmp[i_11] ^= 36; break;
					case 2: tmp[i_11] ^= 28; break;
					case 3: tmp[i_11] ^= 24; break;
					default: tmp[i_11] ^= 102; break;
				}
			}
			// This entry is the format pattern that buildErrorMessage uses for the minimum key.
			strings[11] = new String(tmp).intern();
			String theString_12 = "";
			tmp = theString_12.toCharArray();
			int k_12 = tmp.length;
			for(int i_12 = 0; i_12 < k_12; ++i_12) {
				switch(i_12 % 5) {
					case 0: tmp[i_12] ^= 31; break;
					case 1: tmp[i_12] ^= 36; break;
					case 2: tmp[i_12] ^= 28; break;
					case 3: tmp[i_12] ^= 24; break;
					default: tmp[i_12] ^= 102; break;
				}
			}
			strings[12] = new String(tmp).intern();
			String theString_13 = "";
			tmp = theString_13.toCharArray();
			int k_13 = tmp.length;
			for(int i_13 = 0; i_13 < k_13; ++i_13) {
				switch(i_13 % 5) {
					case 0: tmp[i_13] ^= 31; break;
					case 1: tmp[i_13] ^= 36; break;
					case 2: tmp[i_13] ^= 28; break;
					case 3: tmp[i_13] ^= 24; break;
					default: tmp[i_13] ^= 102; break;
				}
			}
			strings[13] = new String(tmp).intern();
			String theString_14 = "";
			tmp = theString_14.toCharArray();
			int k_14 = tmp.length;
			for(int i_14 = 0; i_14 < k_14; ++i_14) {
				switch(i_14 % 5) {
					case 0: tmp[i_14] ^= 31; break;
					case 1: tmp[i_14] ^= 36; break;
					case 2: tmp[i_14] ^= 28; break;
					case 3: tmp[i_14] ^= 24; break;
					default: tmp[i_14] ^= 102; break;
				}
			}
			strings[14] = new String(tmp).intern();
			String theString_15 = "";
			tmp = theString_15.toCharArray();
			int k_15 = tmp.length;
			for(int i_15 = 0; i_15 < k_15; ++i_15) {
				switch(i_15 % 5) {
					case 0: tmp[i_15] ^= 31; break;
					case 1: tmp[i_15] ^= 36; break;
					case 2: tmp[i_15] ^= 28; break;
					case 3: tmp[i_15] ^= 24; break;
					default: tmp[i_15] ^= 102; break;
				}
			}
			strings[15] = new String(tmp).intern();
			String theString_16 = "";
			tmp = theString_16.toCharArray();
			int k_16 = tmp.length;
			for(int i_16 = 0; i_16 < k_16; ++i_16) {
				switch(i_16 % 5) {
					case 0: tmp[i_16] ^= 31; break;
					case 1: tmp[i_16] ^= 36; break;
					case 2: tmp[i_16] ^= 28; break;
					case 3: tmp[i_16] ^= 24; break;
					default: tmp[i_16] ^= 102; break;
				}
			}
			strings[16] = new String(tmp).intern();
			String theString_17 = "";
			tmp = theString_17.toCharArray();
			int k_17 = tmp.length;
			for(int i_17 = 0; i_17 < k_17; ++i_17) {
				switch(i_17 % 5) {
					case 0: tmp[i_17] ^= 31; break;
					case 1: tmp[i_17] ^= 36; break;
					case 2: tmp[i_17] ^= 28; break;
					case 3: tmp[i_17] ^= 24; break;
					default: tmp[i_17] ^= 102; break;
				}
			}
			// This entry is the format pattern that toDayNumber splits into numeric tokens.
			strings[17] = new String(tmp).intern();
			String theString_18 = "";
			tmp = theString_18.toCharArray();
			int k_18 = tmp.length;
			for(int i_18 = 0; i_18 < k_18; ++i_18) {
				switch(i_18 % 5) {
					case 0: tmp[i_18] ^= 31; break;
					case 1: tmp[i_18] ^= 36; break;
					case 2: tmp[i_18] ^= 28; break;
					case 3: tmp[i_18] ^= 24; break;
					default: tmp[i_18] ^= 102; break;
				}
			}
			// This last entry is the value updateRecord compares against to decide whether to
			// reset the range and sync.
			strings[18] = new String(tmp).intern();
		}
}
