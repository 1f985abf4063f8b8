/*
 * Animated dog sprite run by a small state machine. handleEvent switches to the frame sequence for
 * a state and controls the shower and clothes overlays. updateTime counts ticks, and update
 * advances one frame per tick and drops back to waiting after five ticks outside the wait state.
 * The overlays are exposed through getters and not drawn by the dog, while print draws the one
 * extra image used in DOG_PENA.
 */
package com.am.mydog.game;

import com.am.tools.ImageHelper;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The dog sprite. Holds the current animation state, the frame sequences for each state
 * and the shower and clothes overlay sprites.
 */
public class Dog extends Sprite {
    
    /**
     * State codes double as indexes into frameSequence, so each must stay within 0 to 8.
     */
    public static final int DOG_WAIT = 0;
    public static final int DOG_TAKE_SHOWER = 7;
    public static final int DOG_PLAY_STICK = 8; 
    public static final int DOG_PLAY_BONE = 3; 
    public static final int DOG_CRY = 5;
    public static final int DOG_PENA = 6; 
    public static final int DOG_BARK = 2; 
    public static final int DOG_TAIL = 1; 
    public static final int DOG_CLOTHES = 4;
    
    private Sprite showerState;
    private Sprite clothesState;
    
    
    	// the current state
		private int currentState;
		// the vectors of frames sequences for each state 
		private int frameSequence[][]; 
		// the vecotors of sequence for cloth 
		private int clothesSequence[];
		
		/**
		 * Ticks since the last frame advance; update advances a frame when it equals 1.
		 */
		private int time;
		/**
		 * Ticks spent outside DOG_WAIT since the last event; update returns the dog to waiting
		 * when it equals 5.
		 */
		private int timeToChanges;
		
		/**
		 * Starts at -1 and is reset to -1 when an action times out; otherwise it changes only
		 * through setEnableButton.
		 */
		private int enableButton;
        
		public Dog(Image img, int frameWidth, int frameHeight) {
			super(img, frameWidth, frameHeight);
			// One sequence per state code; DOG_PENA and DOG_TAKE_SHOWER share frame 16.
			frameSequence = new int[9][];
			frameSequence[0] = new int[] {4,0,4,0,4,1,2,1};
			frameSequence[1] = new int[] {6,7};
			frameSequence[2] = new int[] {8,9};
			frameSequence[3] = new int[] {10,11};
			frameSequence[4] = new int[] {12,13};
			frameSequence[5] = new int[] {14,15};
			frameSequence[6] = new int[] {16};
			frameSequence[7] = new int[] {16};
			frameSequence[8] = new int[] {17,18,19};
			
			// Indexes 0 and 1 keep the default 0, so the sequence is 0,0,1,2,3,4,5, and its last
			// index, 6, shows image frame 5.
			clothesSequence = new int[7];
			clothesSequence[2] = 1;
			clothesSequence[3] = 2;
			clothesSequence[4] = 3;
			clothesSequence[5] = 4;
			clothesSequence[6] = 5;
			
			
			currentState = DOG_WAIT;
			time = 0;
			timeToChanges = 0;
			enableButton = -1;
			setFrameSequence(frameSequence[currentState]);
			
			// Sprite requires the image to divide evenly into frames of the given size.
			showerState = new Sprite(ImageHelper.loadImage("/img/d/overlayer/shower.png"), 130, 228); 
		
			clothesState = new Sprite(ImageHelper.loadImage("/img/d/telo/clothes.png"), 141, 161);
			clothesState.setFrameSequence(clothesSequence);
		}
		
		
		
		/**
		 * Draws only the extra image, offset 25 px right and 20 px down from the sprite, and only
		 * in DOG_PENA; the sprite itself is not drawn here.
		 */
		public void print(Graphics g) {
			if(DOG_PENA == currentState) {
				g.drawImage(ImageHelper.loadCached("/img/d/overlayer/pena.png"), 25+getX(), 20+getY(), Graphics.TOP | Graphics.LEFT);
			}
		}
		
		/**
		 * Expects updateTime to run between calls, because both checks use equality and a counter
		 * that has passed its trigger value does not fire. Example: after an action, five
		 * updateTime and update pairs bring timeToChanges to 5, and the dog returns to waiting
		 * with enableButton cleared.
		 */
		public void update() {
			if (5 == timeToChanges) {
				handleEvent(DOG_WAIT);
				showerState.setVisible(false);
				timeToChanges = 0;
				time = 0;
				enableButton = -1;
			}
			// Advances one frame per tick, and the shower overlay advances alongside only while
			// showering.
			if (1 == time) {
				if(DOG_TAKE_SHOWER == currentState)
					showerState.nextFrame();
				nextFrame();
				time = 0;
			}
		}
		
		/**
		 * Each known event replaces the state and its frame sequence, which Sprite restarts at the
		 * first frame, and resets the timeout; an unknown code changes nothing. Only
		 * DOG_TAKE_SHOWER shows the shower overlay.
		 */
		public void handleEvent(int event) {
			if (event == DOG_BARK) {
				currentState = DOG_BARK;
				setFrameSequence(frameSequence[currentState]);
				showerState.setVisible(false);
				timeToChanges = 0;
			}
			
			if (event == DOG_TAIL) {
				currentState = DOG_TAIL;
				setFrameSequence(frameSequence[currentState]);
				showerState.setVisible(false);
				timeToChanges = 0;
			}
			if (event == DOG_WAIT) {
				currentState = DOG_WAIT;
				setFrameSequence(frameSequence[currentState]);
				showerState.setVisible(false);
				timeToChanges = 0;
			}
			
			if (event == DOG_PLAY_STICK) {
				currentState = DOG_PLAY_STICK;
				setFrameSequence(frameSequence[currentState]);
				showerState.setVisible(false);
				timeToChanges = 0;
			}
			
			if (event == DOG_TAKE_SHOWER) {
				currentState = DOG_TAKE_SHOWER;
				setFrameSequence(frameSequence[currentState]);
				showerState.setVisible(true);
				timeToChanges = 0;
			}
			
			if (event == DOG_PLAY_BONE) {
				currentState = DOG_PLAY_BONE;
				setFrameSequence(frameSequence[currentState]);
				showerState.setVisible(false);
				timeToChanges = 0;
			}
			
			if (event == DOG_CRY) {
				currentState = DOG_CRY;
				setFrameSequence(frameSequence[currentState]);
				showerState.setVisible(false);
				timeToChanges = 0;
			}
			
			// Each clothes event steps to the next outfit and hides the clothes after the last
			// one. Example: from sequence index 5 (image 4) the next event moves to index 6 (image
			// 5), and the event after that hides the overlay and resets it to index 0.
			if (event == DOG_CLOTHES) {
				currentState = DOG_CLOTHES;
				if (clothesState.getFrame() == 6) {
					clothesState.setVisible(false);
					clothesState.setFrame(0);
				} else {
					clothesState.setVisible(true);
					clothesState.nextFrame();
				}
				setFrameSequence(frameSequence[currentState]);
				showerState.setVisible(false);
				timeToChanges = 0;
			}
			
			if (event == DOG_PENA) {
				currentState = DOG_PENA;
				setFrameSequence(frameSequence[currentState]);
				showerState.setVisible(false);
				timeToChanges = 0;
			}
			
		}
		
		/**
		 * Ticks in DOG_WAIT do not count toward the timeout, so waiting never ends on its own.
		 */
		public void updateTime() {
			time++;
			if (currentState != DOG_WAIT)
				timeToChanges++;
		}
		
		public Sprite getShowerState() {
			return showerState;
		}
		
		public Sprite getClothesState() {
			return clothesState;
		}
		
		public int getCurrentState() {
			return currentState;
		}
		
		public int getEnableButton() {
			return enableButton;
		}
		
		public void setEnableButton(int state) {
			enableButton = state;
		}
		
}
