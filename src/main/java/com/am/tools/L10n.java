/*
 * Builds the table on the first get and answers every later call from it; when the resource can't
 * be read, the table stays empty and every key comes back unchanged.
 */
package com.am.tools;

import com.am.mydog.game.R;

import java.io.IOException;
import java.util.Hashtable;

/**
 * The game's texts, read once from its key=value lines.
 */
public class L10n {
	private static Hashtable texts;

	/** A key that the file lacks gives the key itself. */
	public static String get(String key) {
		if (texts == null) {
			texts = read();
		}
		String text = (String) texts.get(key);
		return text == null ? key : text;
	}

	private static Hashtable read() {
		Hashtable result = new Hashtable();
		String all = "";
		try {
			all = TextReader.getInstance().readTextToString(R.PATH_TO_TEXT_RESOURCES);
		} catch (IOException e) {
			Logger.errLog("L10n: " + e);
		}
		int start = 0;
		while (start < all.length()) {
			int end = all.indexOf('\n', start);
			if (end < 0) {
				end = all.length();
			}
			String line = all.substring(start, end).trim();
			int eq = line.indexOf('=');
			// Lines with no '=' or starting with it are skipped. The split is at the first '=', so
			// "A=b=c" maps A to "b=c", and a later line with the same key replaces an earlier one.
			if (eq > 0) {
				result.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
			start = end + 1;
		}
		return result;
	}
}
