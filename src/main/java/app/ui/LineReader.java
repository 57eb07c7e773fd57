/*
 * Reads a named resource, found through ResourceLoader, as text lines, trims each line, and
 * returns them in file order as an array.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class LineReader {
	public static String[] readLines(String resource) throws IOException {
		final List lines = new ArrayList();
		// No charset is given, so bytes are decoded with the platform default.
		final BufferedReader reader = new BufferedReader(new InputStreamReader(ResourceLoader.load(resource).openStream()));
		String line;
		while ((line = reader.readLine()) != null) {
			// Blank lines become empty strings but are kept in the result.
			lines.add(line.trim());
		}
		return (String[]) lines.toArray(new String[lines.size()]);
	}
}
