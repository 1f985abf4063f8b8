package com.am.activity.interfaces;

import javax.microedition.lcdui.Graphics;

/**
 * A view that ActivityCanvas shows: it paints itself, loads its resources and takes the pointer.
 */
public interface ActivityInterface {
	void paint(Graphics g, int x, int y);

	void initResources();

	void refreshResources();

	void pointerPressed(int x, int y);

	void pointerReleased(int x, int y);
}
