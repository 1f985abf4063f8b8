/*
 * Stand-in for the Nokia phone's own VirtualKeyboard, which only the phone has: does nothing.
 */
package com.nokia.mid.ui;

public class VirtualKeyboard {
	public static void hideOpenKeypadCommand(boolean hide) {
	}

	public static void suppressSizeChanged(boolean suppress) {
	}
}
