/*
 * Keeps one depth shared by both streams, and each level adds two spaces, so at depth 2 a message
 * gets four leading spaces.
 */
package com.am.tools;

/**
 * Prints messages on lines of their own, indented by the current depth.
 */
public class Logger {
	private static int indent = 0;

	public static void log(String message) {
		System.out.println(indented(message));
	}

	public static void errLog(String message) {
		System.err.println(indented(message));
	}

	public static void increaseIndent() {
		indent++;
	}

	public static void decreaseIndent() {
		// Extra decreases stop at zero.
		if (indent > 0) {
			indent--;
		}
	}

	private static String indented(String message) {
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < indent; i++) {
			line.append("  ");
		}
		return line.append(message).toString();
	}
}
