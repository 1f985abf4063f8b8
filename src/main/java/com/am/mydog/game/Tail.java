/*
 * Animates the dog's tail. It uses one frame sequence per state, and the sequence is chosen by the
 * state constants. handleEvent switches the sequence; updateTime, called on the game's slow tick,
 * counts ticks. update then advances one frame per tick and, after five ticks outside the wait
 * state, returns the tail to waiting.
 */
package com.am.mydog.game;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Tail  extends Sprite{
	public static final int DOG_WAIT = 0;
	public static final int DOG_TAIL = 1;
	public static final int DOG_BARK = 2;


	public static final int DOG_PLAY = 3;
	public static final int DOG_CLOTHES = 4;
	public static final int DOG_CRY = 5;
    
    private int[][] frameSequence;
    private int currentState;
    private int time;
    private int timeToChanges;
	
    
    
	
	
	public Tail(Image image, int frameWidth, int frameHeight) {
		super(image, frameWidth, frameHeight);
		// Rows are indexed by the state constants: wait {0,1,2}, tail {5,6}, bark {7,8}, play
		// {3,4}, clothes {9,10}, cry {11,12}. So the image must hold at least 13 frames.
		frameSequence = new int[][]{
		        {0, 1, 2},
		        {5, 6},
		        {7,8},
		        {3,4},
		        {9,10},
		        {11,12}
		    };
		currentState = 0;
		time = 0;
		timeToChanges = 0;
	    super.setFrameSequence(frameSequence[currentState]);
	}
	
	
	public void update(){
		// For example, after a bark, five slow ticks (about 2.5 in Game's 0.5 steps) bring
		// timeToChanges to 5, and the tail goes back to the wait sequence.
		if (5 == timeToChanges){
			handleEvent(DOG_WAIT);
			timeToChanges = 0;
			time = 0;
		}
		// The test checks for equality, so update must run between updateTime calls, as Game's
		// order does, or time passes 1 and frames stop advancing.
		if (1 == time){
		    super.nextFrame();
		    time = 0;
		}
	}
	
	/**
	 * Unknown events are ignored. timeToChanges is not reset here, so a new action started
	 * mid-action reaches the five-tick limit sooner.
	 */
	public void handleEvent(int event){
		if (event == Tail.DOG_BARK){
			currentState = Tail.DOG_BARK;
		    super.setFrameSequence(frameSequence[currentState]);
		}
		if (event == Tail.DOG_TAIL){
			currentState = Tail.DOG_TAIL;
		    super.setFrameSequence(frameSequence[currentState]);
		}
		if (event == Tail.DOG_WAIT){
			currentState = Tail.DOG_WAIT;
		    super.setFrameSequence(frameSequence[currentState]);
		}
		if (event == Tail.DOG_PLAY){
			currentState = Tail.DOG_PLAY;
		    super.setFrameSequence(frameSequence[currentState]);
		}
		if (event == Tail.DOG_CRY){
			currentState = Tail.DOG_CRY;
		    super.setFrameSequence(frameSequence[currentState]);
		}
		if (event == Tail.DOG_CLOTHES){
			currentState = Tail.DOG_CLOTHES;
		    super.setFrameSequence(frameSequence[currentState]);
		}
		
	}

	public void updateTime() {
		time++;
	    // The wait state never counts toward the return, so it loops until a new event arrives.
	    if (currentState != DOG_WAIT) {
			timeToChanges++;

	    }	
	}


	public int getCurrentState() {
		return currentState;
	}

	

}
