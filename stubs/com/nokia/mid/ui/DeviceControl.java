/*
 * Stand-in for the Nokia phone's own DeviceControl, which only the phone has: does nothing.
 */
package com.nokia.mid.ui;

public class DeviceControl {
	public static void setLights(int light, int level) {
	}
}
