/*
 * Holds a name, an optional Param array that may be null, and one key/value pair that
 * setEncodedPair stores URL-encoded through the single-argument URLEncoder.encode, which uses the
 * platform default charset.
 */
package app.ui;

import java.net.URLEncoder;

public class ParamSet {
	public static boolean verbose = false;
	public static boolean enabled;
	public static boolean flag;
	private String name;
	private String encodedKey;
	private String encodedValue;
	private Param[] items;
	
	public ParamSet(String name) {
		this(name, null);
	}
	
	public ParamSet(String name, Param[] items) {
		this.name = name;
		this.items = items;
	}
	
	public String getName() {
		return name;
	}
	
	public void setEncodedPair(String key, String value) {
		this.encodedKey = URLEncoder.encode(key);
		this.encodedValue = URLEncoder.encode(value);
	}
	
	public Param[] getItems() {
		return items;
	}

}
