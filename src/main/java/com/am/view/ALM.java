package com.am.view;

import com.am.activity.components.NewButton;

import java.util.Vector;

import javax.microedition.lcdui.game.LayerManager;

/**
 * Base of the views: a LayerManager of the view's size that hands pointer input to its buttons.
 */
public abstract class ALM extends LayerManager {
	protected static int displayWidth;
	protected static int displayHeight;

	protected int activityWidth;
	protected int activityHeight;

	private final Vector buttons = new Vector();
	private NewButton pressedButton;

	public ALM(int width, int height) {
		activityWidth = width;
		activityHeight = height;
	}

	public static void setDisplaySize(int width, int height) {
		displayWidth = width;
		displayHeight = height;
	}

	public int getActivityWidth() {
		return activityWidth;
	}

	public int getActivityHeight() {
		return activityHeight;
	}

	/** Called by NewButton.createButtonWithImage so that the button takes presses. */
	public void addButton(NewButton button) {
		buttons.addElement(button);
	}

	/** The first enabled button under the point gets the press. */
	public void pointerPressed(int x, int y) {
		pressedButton = null;
		for (int i = 0; i < buttons.size(); i++) {
			NewButton button = (NewButton) buttons.elementAt(i);
			if (button.isEnabled() && contains(button, x, y)) {
				pressedButton = button;
				buttonIsPressed(button.getID());
				return;
			}
		}
	}

	/** A release counts only inside the button that took the press. */
	public void pointerReleased(int x, int y) {
		NewButton button = pressedButton;
		pressedButton = null;
		if (button != null && contains(button, x, y)) {
			buttonIsReleased(button.getID());
		}
	}

	private static boolean contains(NewButton button, int x, int y) {
		return x >= button.getX() && x < button.getX() + button.getWidth()
				&& y >= button.getY() && y < button.getY() + button.getHeight();
	}

	public abstract void buttonIsPressed(int id);

	public abstract void buttonIsReleased(int id);
}
