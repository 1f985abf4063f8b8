package com.am.activity.interfaces;

/**
 * Takes the event codes that views send when their buttons are used.
 */
public interface ActivityListener {
	void handleEvent(int event);
}
