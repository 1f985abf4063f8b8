/*
 * Stand-in for the ad SDK's VservManager, which can't be had: it shows no ad. showAtStart starts
 * the game and showAtEnd ends the MIDlet.
 */
package com.am.mydog;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {
	public static boolean startMainApp = false;

	private final MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		startMainApp = true;
		((MainMID) midlet).startMainApp();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
