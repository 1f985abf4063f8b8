/*
 * Hands out one shared reader that loads a whole jar resource into bytes before decoding it as
 * UTF-8, so a character split across two 512-byte reads comes out whole.
 */
package com.am.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads text resources of the jar.
 */
public class TextReader {
	private static TextReader instance;

	public static TextReader getInstance() {
		if (instance == null) {
			instance = new TextReader();
		}
		return instance;
	}

	/** The whole text of the resource, read as UTF-8. */
	public String readTextToString(String path) throws IOException {
		InputStream in = getClass().getResourceAsStream(path);
		if (in == null) {
			// A missing resource becomes an IOException, not a null stream.
			throw new IOException("No resource " + path);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
