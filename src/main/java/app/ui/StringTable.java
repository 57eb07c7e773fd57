/*
 * Holds one shared map from names to values, filled by load from an encoded text and read by get.
 * load treats its argument as a base-24 number, turns it into bytes, inverts each byte, and reads
 * the result as text in the platform default charset. It then splits each line into a name and a
 * value. The instance is created empty during class initialization, so get finds nothing until
 * load has run.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class StringTable {

	public static final StringTable instance;

	/**
	 * Maps each name to its value; a later line in load overwrites an earlier one with the same
	 * name.
	 */
	private Map entries;

	private StringTable() {
		this.entries = new HashMap();
		boolean _debug = DebugFlags.enabled;
    }

    /**
     * When Context.flag is false, a missing key throws NoSuchElementException with the key wrapped
     * between strings[0] and strings[1]. When it is true, the lookup goes straight to the map and
     * can return null.
     */
    public String get( final String key)
        throws Exception
    {
		Map _map = this.entries;
		String _lookupKey = key;
		if (!Context.flag) {
			if (!(_map.containsKey(_lookupKey))) {
				throw new NoSuchElementException(strings[0] + key + strings[1]);
			}
			_map = this.entries;
			_lookupKey = key;
		}
		return (String) _map.get(_lookupKey);
    }

    public void load( final String path)
        throws IOException
    {
		String _key = strings[2];
		String _decoded = decodeText(path, _key);

		final String _prefix = strings[3];
		// The whole decoded text is logged before any line is parsed.
		Log.write(_prefix + _decoded);

		BufferedReader _reader = new BufferedReader(new StringReader(_decoded));
		String _line;
		while ((_line = _reader.readLine()) != null) {
			int _equals = _line.indexOf("");
			// Text before the separator becomes the name; the value starts one character after it.
			final String _name = _line.substring(0, _equals);
			final String _value = _line.substring(_equals + 1);
			this.entries.put(_name, _value);
		}

    }

	private static String decodeText(String _text, String key) {
		byte[] _blank = parseRadix24(_text);
		_blank = xorBytes(_blank, key);
		return new String(_blank);
	}

	// Inverts every byte; the key is not used
	private static byte[] xorBytes(byte[] _blank, String key) {
		boolean _active = Context.flag;
		byte[] _result = new byte[_blank.length];
		int _index = 0;
		int _checkBounds;
		if (_active) {
			_checkBounds = 0;
		} else {
			_checkBounds = 1;
		}
		while (true) {
			byte[] _source;
			if (_checkBounds != 0) {
				if (_index < _blank.length) {
					_checkBounds = 0;
					continue;
				}
				_source = _result;
				if (!_active) {
					return _source;
				}
			} else {
				_source = _blank;
			}
			// For example, 0x41 becomes 0xBE. With Context.flag false, the result is returned once
			// the index reaches the length, so an empty input gives an empty array.
			_result[_index] = (byte) (_source[_index] ^ (byte) 0xFF);
			_index++;
			_checkBounds = 1;
		}
	}

	/**
	 * Reads the text as a base-24 integer through BigInteger, so any character that is not a
	 * base-24 digit throws NumberFormatException. toByteArray is two's complement and adds a
	 * leading zero byte when the top bit is set. For example, "10" is 24, giving the single byte
	 * 0x18. Empty text gives an empty array.
	 */
	private static byte[] parseRadix24(String _text) {
		int _length = _text.length();
		if (!Context.flag) {
			if (_length != 0) {
				return new BigInteger(_text, 24).toByteArray();
			}
			_length = 0;
		}
		return new byte[_length];
	}

	static {
		// Created before the strings table below is filled; the constructor touches only the map,
		// so that order does not matter.
		instance = new StringTable();
	}

	private static final String[] strings;
	static {
		String[] _values = new String[4];
		_values[0] = decodeString("".toCharArray());
		_values[1] = decodeString("".toCharArray());
		_values[2] = decodeString("".toCharArray());
		_values[3] = decodeString("".toCharArray());
		strings = _values;
	}

	/**
	 * XORs each char in place by position modulo 5 with masks 0x7f, 0x15, 0x5b, 0x35 and 0x43 for
	 * remainders 0 to 4, then interns the result.
	 */
	private static String decodeString(char[] _buffer) {
		int _length = _buffer.length;
		int _offset = 0;
		while ((_length = _length) > _offset) {
			char[] _b = _buffer;
			int _j = _offset;
			char _c = _b[_j];
			int _mod = _offset % 5;
			int _mask = 0x43;

			switch (_mod) {
			case 0:
				_mask = 0x7f;
				break;
			case 1:
				_mask = 0x15;
				break;
			case 2:
				_mask = 0x5b;
				break;
			case 3:
				_mask = 0x35;
				break;
			}
			_b[_j] = (char) (_c ^ _mask);
			_offset++;
		}
		return new String(_buffer).intern();
	}

}
