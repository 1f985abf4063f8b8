package com.am.activity.components;

import com.am.view.ALM;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A button of one image, drawn and pressed through the view that owns it.
 */
public class NewButton extends Sprite {
	private static int nextID = 0;

	private final int id;
	private boolean enabled = true;

	private NewButton(Image image) {
		super(image);
		id = nextID++;
	}

	/** Gives the button the next id and adds it to the owner's layers and buttons. */
	public static NewButton createButtonWithImage(ALM owner, Image image) {
		NewButton button = new NewButton(image);
		owner.append(button);
		owner.addButton(button);
		return button;
	}

	public int getID() {
		return id;
	}

	public void enable() {
		enabled = true;
	}

	/** A disabled button takes no press. */
	public void disable() {
		enabled = false;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
