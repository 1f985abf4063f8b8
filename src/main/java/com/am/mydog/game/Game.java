/*
 * Runs the dog screen, which is built from a head sprite (Dog), a body sprite and a tail sprite,
 * with shower and clothes overlays and eight action buttons. The constructor only creates the
 * sprites. initResources must run before showNotify, hideNotify, updateGame or buttonIsReleased,
 * because it sets the audio manager and the buttons those methods use. A released action button
 * sends a matching event to both dog and tail, disables every action button through the dog's
 * enable flag and plays a sample. updateGame advances the animations while unpaused and re-enables
 * the buttons once the dog reports -1.
 */
package com.am.mydog.game;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.activity.main.Activity;
import com.am.mydog.ActivityCanvas;
import com.am.tools.AudioManager;
import com.am.tools.ImageHelper;
import com.am.tools.Logger;
import com.am.tools.SystemProperties;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Game extends Activity implements ActivityInterface, ActivityListener {
	public static final Font medFont = Font.getFont(Font.FACE_PROPORTIONAL,
			Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
	public static final Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL,
			Font.STYLE_ITALIC, Font.SIZE_SMALL);

	public static final Font largeFont = Font.getFont(Font.FACE_PROPORTIONAL,
			Font.STYLE_ITALIC, Font.SIZE_LARGE);

	public static final Image BACKGROUND = ImageHelper
			.loadCached(R.BG2);
	/**
	 * Height of the strip kept free at the bottom of the screen; the bottom button row is lifted
	 * above it.
	 */
	public static final int HEIGHT_BANNER = 40;

	private static final int EVENT_START_NEW_GAME = 100;
	public static final int EVENT_GAME_OVER = 666;

	private int currentLevel = 0;

	private ActivityListener listener;

	private NewButton buttonPause;
	private int pointsInt;
	private String currentPointsStr;
	public int pressesBut = 0;

	/**
	 * Starts true, so updateGame does nothing until startGame or resumeGame clears it.
	 */
	public boolean pause = true;
	private NewButton tailButton;
	private NewButton barkButton;
	private NewButton boneButton;
	private NewButton showerButton;
	private NewButton stickButton;
	private NewButton clothesButton;
	private NewButton cryButton;
	private NewButton gelButton;
	private Dog dog;
	private Tail tail;
	private Sprite body;
	private AudioManager audioManager;
	int spaceUp = 0;
	int spaceDown = 0;

	public Game(ActivityListener listener, int aW, int aH) {
		super(aW, aH);
		Logger.log("Game()");

		this.listener = listener;

		tail = new Tail(ImageHelper.loadImage(R.TAIL_ANIMATION),
				90, 115);
		dog = new Dog(ImageHelper.loadImage(R.HEAD_ANIMATION), 152,
				135);
		body = new Sprite(ImageHelper.loadCached(R.BODY_PIC));
	}

	/**
	 * Clears the whole area to black so any part the centred background image does not cover stays
	 * black. dog.print runs after the layer paint, so its output lands on top of every appended
	 * layer.
	 */
	public void paint(Graphics g, int gameX, int gameY) {
		g.setColor(0);
		g.fillRect(0, 0, activityWidth, activityHeight);
		g.drawImage(BACKGROUND, activityWidth / 2, activityHeight / 2,
				Graphics.HCENTER | Graphics.VCENTER);

		super.paint(g, gameX, gameY);// paint layer manager
		dog.print(g);
	}

	protected void showNotify() {
		Logger.log("Game.showNotify()");
		Logger.increaseIndent();
		// start music
		audioManager.playMusic();
		Logger.decreaseIndent();
	}

	protected void hideNotify() {
		Logger.log("Game.hideNotify()");
		Logger.increaseIndent();
		audioManager.stopMusic();
		Logger.decreaseIndent();
	}

	public void initResources() {
		Logger.log("Game.initResources()");

		/**
		 * Audio resources
		 */

		audioManager = AudioManager.getInstance();

		/**
		 * Buttons
		 */
		Image imageBtn;

		imageBtn = ImageHelper.loadImage(R.PAUSE_PIC);
		buttonPause = NewButton.createButtonWithImage(this, imageBtn);
		// Small screens (height 320 or less) drop the pause button to y 37; taller ones keep it at
		// 2.
		buttonPause.setPosition(2, activityHeight <= 320 ? 37 : 2);

		imageBtn = ImageHelper.loadImage(R.TAIL_PIC);
		tailButton = NewButton.createButtonWithImage(this, imageBtn);
		imageBtn = ImageHelper.loadImage(R.BARK_PIC);
		barkButton = NewButton.createButtonWithImage(this, imageBtn);

		imageBtn = ImageHelper.loadImage(R.BONE_PIC);
		boneButton = NewButton.createButtonWithImage(this, imageBtn);

		imageBtn = ImageHelper.loadImage(R.SHOWER_PIC);
		showerButton = NewButton.createButtonWithImage(this, imageBtn);

		imageBtn = ImageHelper.loadImage(R.STICK_PIC);
		stickButton = NewButton.createButtonWithImage(this, imageBtn);

		imageBtn = ImageHelper.loadImage(R.GEL_PIC);
		gelButton = NewButton.createButtonWithImage(this, imageBtn);

		imageBtn = ImageHelper.loadImage(R.CRY_PIC);
		cryButton = NewButton.createButtonWithImage(this, imageBtn);

		imageBtn = ImageHelper.loadImage(R.COLLAR_PIC);
		clothesButton = NewButton.createButtonWithImage(this, imageBtn);

		// Free width left after the four top-row buttons. The gap between them is spaceUp rounded
		// down to a multiple of 4, then divided by 4. For example, width 240 with 48 px buttons
		// gives spaceUp 48 and a gap of 12.
		spaceUp = getActivityWidth() - tailButton.getWidth()
				- barkButton.getWidth() - boneButton.getWidth()
				- clothesButton.getWidth();
		spaceDown = getActivityWidth() - gelButton.getWidth()
				- cryButton.getWidth() - stickButton.getWidth()
				- showerButton.getWidth();
		int y = 0;
		// On S40 devices the top row starts below the pause button's height; elsewhere it starts 5
		// px from the top.
		if (SystemProperties.isS40()) {
			y = buttonPause.getHeight();
		} else {
			y = 5;
		}
		// Each button's x is a left margin of width/48, plus the widths of the buttons before it,
		// plus one gap per step. With the example above that gives x = 5, 65, 125 and 185.
		tailButton.setPosition(getActivityWidth() / 48, y);
		barkButton.setPosition(getActivityWidth() / 48 + tailButton.getWidth()
				+ (spaceUp - spaceUp % 4) / 4, y);
		boneButton.setPosition(getActivityWidth() / 48 + tailButton.getWidth()
				+ barkButton.getWidth() + (spaceUp - spaceUp % 4) / 4 * 2, y);
		clothesButton.setPosition(getActivityWidth() / 48
				+ tailButton.getWidth() + barkButton.getWidth()
				+ boneButton.getWidth() + (spaceUp - spaceUp % 4) / 4 * 3, y);

		// Bottom row sits 5 px plus the HEIGHT_BANNER strip above the screen bottom.
		cryButton.setPosition(getActivityWidth() / 48, getActivityHeight() - 5
				- gelButton.getHeight() - HEIGHT_BANNER);
		// Same spacing as the top row, using spaceDown. These three buttons take their y from
		// cryButton's height, while cryButton takes its own from gelButton's.
		gelButton.setPosition(getActivityWidth() / 48 + cryButton.getWidth()
				+ (spaceDown - spaceDown % 4) / 4, getActivityHeight() - 5
				- cryButton.getHeight() - HEIGHT_BANNER);
		showerButton.setPosition(getActivityWidth() / 48 + cryButton.getWidth()
				+ gelButton.getWidth() + (spaceDown - spaceDown % 4) / 4 * 2,
				getActivityHeight() - 5 - cryButton.getHeight() - HEIGHT_BANNER);
		stickButton.setPosition(getActivityWidth() / 48 + cryButton.getWidth()
				+ gelButton.getWidth() + showerButton.getWidth()
				+ (spaceDown - spaceDown % 4) / 4 * 3, getActivityHeight() - 5
				- cryButton.getHeight() - HEIGHT_BANNER);
		// The shower overlay is placed at width/8 + floor(dogWidth/16) + 10, on y 0. For width 240
		// and dog width 152 that is 30 + 9 + 10 = 49. It stays hidden until the shower button is
		// released.
		append(dog.getShowerState());
		dog.getShowerState().setPosition(
				getActivityWidth()
						/ 8
						+ (dog.getWidth() - dog.getWidth() % 16) / 16 + 10, 0);
		dog.getShowerState().setVisible(false);
		append(dog);
		// Centres the head horizontally and puts it 50 px above the vertical centre.
		dog.setPosition(getActivityWidth() / 2 - dog.getWidth() / 2, getActivityHeight()
				/ 2 - dog.getHeight() / 2 - 50);
		append(dog.getClothesState());
		// The clothes overlay shares the body's x. Its y is the body's y without the body's extra
		// 20 px upward shift.
		dog.getClothesState().setPosition(
				getActivityWidth()
						/ 2
						- body.getWidth()
						/ 2,
				getActivityHeight()
						/ 2
						- body.getHeight()
						/ 2
						+ dog.getHeight()
						/ 4);
		dog.getClothesState().setVisible(false);

		append(body);
		body.setPosition(getActivityWidth() / 2 - body.getWidth() / 2, getActivityHeight()
				/ 2 - body.getHeight() / 2 + dog.getHeight() / 4 - 20);
		append(tail);
		// The tail is placed 20 px right of and 20 px below the head's centre. It reads
		// dog.getX()/getY(), so it must come after dog.setPosition.
		tail.setPosition(dog.getX()+dog.getWidth()/2+20, dog.getY()+dog.getHeight()/2+20);
	}

	public void refreshResources() {

	}

	public void resumeGame() {

		pause = false;

	}

	public void pauseGame() {
		pause = true;

	}

	public void startGame() {
		pause = false;
		// Also resets the score through handleEvent.
		handleEvent(EVENT_START_NEW_GAME);
	}

	public void updateGame() {
		if (!pause) {
			// time adds up deltaTime. Each time it passes 0.5, dog and tail get one slow tick and
			// time restarts from 0, so any overshoot is dropped.
			time += ActivityCanvas.deltaTime;
			if (0.5 < time) {
				dog.updateTime();
				tail.updateTime();
				time = 0;
			}

			// Runs every unpaused frame, after any slow tick. checkEnableButton follows so the
			// buttons re-enable as soon as the dog sets its flag back to -1.
			dog.update();
			tail.update();
			checkEnableButton();
			// update game process if game is playng now
		}
	}

	public void changeState(int state) {

	}

	public void returnState(int state, int result) {

	}

	public void handleEvent(int event) {
		Logger.log("Game.handleEvent( " + event + " )");
		Logger.increaseIndent();
		// Only EVENT_START_NEW_GAME has an effect: it zeroes pointsInt. Every other event is only
		// logged.
		switch (event) {
		case EVENT_START_NEW_GAME:
			pointsInt = 0;
			break;

		default:
			break;
		}
		Logger.decreaseIndent();
	}

	public void buttonIsPressed(int id) {
		Logger.log("Game.buttonIsPressed( " + id + " )");
		Logger.increaseIndent();

		Logger.decreaseIndent();
	}

	public void buttonIsDragged(int id, int x, int y) {

	}

	public void buttonIsReleased(int id) {
		Logger.log("Game.buttonIsReleased( " + id + " )");
		Logger.increaseIndent();

		// Each id is tested separately against every button. The pause button only forwards
		// EVENT_PAUSE_GAME to the listener.
		if (id == buttonPause.getID()) {
			listener.handleEvent(ActivityCanvas.EVENT_PAUSE_GAME);

		}

		if (id == tailButton.getID()) {
			// Each action follows the same order. Setting the flag to 0 and calling
			// checkEnableButton disables all eight buttons at once. Then dog and tail get their
			// events, and time is reset so the next slow tick comes a full 0.5 after the press.
			dog.setEnableButton(0);
			checkEnableButton();
			dog.handleEvent(Dog.DOG_TAIL);
			tail.handleEvent(Tail.DOG_TAIL);
			time = 0;
			dog.getShowerState().setVisible(false);
			audioManager.playSample("/audio/mp3/tail.mp3");

		}

		if (id == barkButton.getID()) {
			dog.setEnableButton(0);
			checkEnableButton();
			dog.handleEvent(Dog.DOG_BARK);
			tail.handleEvent(Tail.DOG_BARK);
			time = 0;
			dog.getShowerState().setVisible(false);
			audioManager.playSample("/audio/mp3/bark.mp3");

		}

		if (id == boneButton.getID()) {
			dog.setEnableButton(0);
			checkEnableButton();

			dog.handleEvent(Dog.DOG_PLAY_BONE);
			tail.handleEvent(Tail.DOG_PLAY);
			time = 0;
			dog.getShowerState().setVisible(false);
			audioManager.playSample("/audio/mp3/eat.mp3");

		}

		if (id == showerButton.getID()) {
			dog.setEnableButton(0);
			checkEnableButton();

			dog.handleEvent(Dog.DOG_TAKE_SHOWER);
			tail.handleEvent(Tail.DOG_WAIT);
			time = 0;
			// The shower action is the only one that shows the shower overlay; every other action
			// hides it.
			dog.getShowerState().setVisible(true);
			audioManager.playSample("/audio/mp3/shower.mp3");

		}

		if (id == stickButton.getID()) {
			dog.setEnableButton(0);
			checkEnableButton();

			dog.handleEvent(Dog.DOG_PLAY_STICK);
			tail.handleEvent(Tail.DOG_PLAY);
			time = 0;
			dog.getShowerState().setVisible(false);
			audioManager.playSample("/audio/mp3/stick.mp3");

		}

		if (id == gelButton.getID()) {
			dog.setEnableButton(0);
			checkEnableButton();

			dog.handleEvent(Dog.DOG_PENA);
			tail.handleEvent(Tail.DOG_WAIT);
			time = 0;
			dog.getShowerState().setVisible(false);
			audioManager.playSample("/audio/mp3/shampoo.mp3");

		}

		if (id == cryButton.getID()) {
			dog.setEnableButton(0);
			checkEnableButton();

			dog.handleEvent(Dog.DOG_CRY);
			tail.handleEvent(Tail.DOG_CRY);
			time = 0;
			dog.getShowerState().setVisible(false);
			audioManager.playSample("/audio/mp3/cry.mp3");

		}

		if (id == clothesButton.getID()) {
			dog.setEnableButton(0);
			checkEnableButton();

			dog.handleEvent(Dog.DOG_CLOTHES);
			tail.handleEvent(Tail.DOG_CLOTHES);
			time = 0;
			dog.getShowerState().setVisible(false);
			audioManager.playSample("/audio/mp3/joy.mp3");

		}

		Logger.decreaseIndent();
	}

	/**
	 * Follows the dog's enable flag: -1 enables all eight action buttons, 0 disables them, and any
	 * other value leaves them unchanged.
	 */
	public void checkEnableButton() {
		switch (dog.getEnableButton()) {
		case -1:
			tailButton.enable();
			barkButton.enable();
			boneButton.enable();
			showerButton.enable();

			gelButton.enable();
			clothesButton.enable();
			stickButton.enable();

			cryButton.enable();
			break;
		case 0:
			tailButton.disable();
			barkButton.disable();
			boneButton.disable();
			showerButton.disable();

			gelButton.disable();
			clothesButton.disable();
			stickButton.disable();

			cryButton.disable();
			break;

		default:
			break;
		}

	}

	/**
	 * Accumulated deltaTime since the last slow tick or the last action press.
	 */
	private float time = 0;

}
