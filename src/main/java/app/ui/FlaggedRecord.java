/*
 * A BaseRecord built from one entry string that sets flags 4, 8 and 1024 when constructed.
 */
package app.ui;

public class FlaggedRecord extends BaseRecord {

	public FlaggedRecord(String entry) {
		super(entry);
		setFlags((short) 4, (short) 8,
		                        (short) 1024);
	}
}
