/*
 * A full-screen game canvas that owns the game's screens (main menu, game, pause, about, help). A
 * background thread updates and redraws whichever screen is current about every 30 ms. showNotify
 * and hideNotify start and pause that thread, while the Back command, handleEvent and changeView
 * move between screens, and changeView pauses the game whenever the game screen is left. An ad
 * banner is painted over every frame and sees each touch before the current view. init must run
 * before startApp and before any event arrives, because the thread and the handlers use the views
 * it creates.
 */
package com.am.mydog;

import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.mydog.game.Game;
import com.am.mydog.view.AboutView;
import com.am.mydog.view.HelpView;
import com.am.mydog.view.MainMenu;
import com.am.mydog.view.PauseMenu;
import com.am.resad.Ad;
import com.am.resad.BannerSprite;
import com.am.tools.Logger;
import com.am.view.ALM;
import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class ActivityCanvas extends GameCanvas implements CommandListener,
		ActivityListener {
	
	private BannerSprite banner; 
	private static final boolean SHOW_BANNER = true;
	/**
	 * Instance copy of the compile-time banner flag; paint draws the banner only when it is true.
	 */
	public final boolean BANNER_SWITCH       = SHOW_BANNER;
			
	/**
	 * Event codes for handleEvent share one int space with EXIT_GAME, SOUND_CHANGE and the sound
	 * codes, so a new code must not reuse any of these values.
	 */
	public static final int EVENT_START_NEW_GAME = 1;
	public static final int EVENT_PAUSE_GAME     = 2;
	public static final int EVENT_SHOWABOUT	     = 10;
	public static final int EVENT_SHOWHELP	     = 11;
	public static final int EVENT_SHOWMENU	     = 12;
	public static final int EVENT_SHOW_HIGHSCREEN= 13;
	public static final int EVENT_RESUME_GAME    = 3;
	
	/**
	 * Target frame length in milliseconds; the loop sleeps through whatever part of it the update
	 * and render did not use.
	 */
	public static final int INTERVAL			= 30;
	public static final int EXIT_GAME 			= 20;
	public static final int SOUND_CHANGE 		= 21;
	public static final int SOUND_WIN    		= 35;
	public static final int SOUND_FAIL   		= 36;
	
	/**
	 * Written by the game thread each frame: lastFrameTime is the wall-clock time of the previous
	 * frame and deltaTime is the gap since then in seconds. Both are static, so any class can read
	 * them without a canvas reference.
	 */
	public static long lastFrameTime = 0;
	public static float deltaTime = 0;
	
	protected MainMID midlet;
	protected Command backCommand;
	
	private GameThread gameThread;
	private Game game;
	private ActivityInterface currentView, menuView, gameView, pauseView, aboutView, helpView;
	
	public boolean sound = true;
	/**
	 * Captured once in the constructor, after full-screen mode is set, and passed to every view
	 * when it is created.
	 */
	public static int WIDTH = 0;
	public static int HEIGHT = 0;
	
	
	/** Thread that handles the main game loop. */
	static class GameThread extends Thread {
		ActivityCanvas canvas;
		private boolean pause;
		private boolean stop;
		private boolean started;
				
	    /**
	     * Resets the frame clock first, so the first deltaTime after a pause does not include the
	     * time spent paused. The first call starts the thread, and later calls wake it from its
	     * wait in run.
	     */
	    public void requestStart() {
	    	Logger.errLog ("Thread.requestStart()");
	    	lastFrameTime = currentTime();
	        pause = false;
	        if(!started) {
	        	start();
	            started = true;
	        } else {
	        	synchronized(this) {
	        		notify();
	        	}
	        }
	    }
	    public void requestPause() {
	    	Logger.errLog ("Thread.requestPause()");
	        pause = true;
	    }
	    public void requestStop() {
	    	Logger.errLog ("Thread.requestStop()");
	        stop = true;
	    }
	    
	    public long currentTime ( ) {
	    	return System.currentTimeMillis ( );
	    }
	    
	    /**
	     * Each pass computes deltaTime, updates the game, draws, keeps the lights on, then sleeps
	     * for the rest of INTERVAL. Example: a frame that took 12 ms sleeps 18 ms, while one that
	     * took 40 ms gives -10 and sleeps 0. An exception ends only the current pass, and the loop
	     * keeps running until stop is set.
	     */
	    public void run() {
	    	long frameTime = 0;
	    	while (!stop) {
	    		try {
		    		if (pause) {
		    			synchronized(this) {
		    				// Checked again under the lock that requestStart notifies with, so a
		    				// start between the two checks is not missed.
		    				if (pause) wait();
		    			}
		    		} else {
		    			frameTime = System.currentTimeMillis();
		    			deltaTime = (currentTime() - lastFrameTime) / 1000.0f;
		    			lastFrameTime = currentTime();
		    			canvas.game.updateGame();
                        
		    			canvas.render();
		    			DeviceControl.setLights(0 , 100);
                        frameTime = INTERVAL-(System.currentTimeMillis()-frameTime);
		    			sleep(frameTime>=0?frameTime:0);
		    		}
	    		} catch (Exception e) {

				}
	    	}
	    }
	    
	    GameThread(ActivityCanvas canvas) {
			this.canvas = canvas;
			// The thread starts paused, so run waits until requestStart clears the flag.
			pause = true;
			stop = false;
			started = false;
	    }
	}
	
	
	public ActivityCanvas(MainMID midlet) {
		// Passing true suppresses key event callbacks for the game action keys.
		super(true);
		Logger.log ("ActivityCanvas(MainMID midlet)");
		Logger.increaseIndent();
		this.setFullScreenMode(true);

		this.midlet = midlet;
		
		WIDTH = getWidth();
		HEIGHT = getHeight();

		backCommand = new Command ("Back", Command.BACK, 0);
		addCommand(backCommand);
		setCommandListener(this);
		
		ALM.setDisplaySize(WIDTH, HEIGHT); 
		
		Logger.decreaseIndent();
		// The ad singleton must exist before createBannerSprite is called on it; the banner is
		// anchored at the bottom-right.
		Ad.createInstance(midlet, WIDTH, HEIGHT, SHOW_BANNER);
	    banner = Ad.getInstance().createBannerSprite( 0, "right", "bottom");

	}
	
	/**
	 * Draws into the canvas's off-screen buffer and then pushes it to the display; the game thread
	 * calls this once per frame.
	 */
	public void render() {
		Graphics g = getGraphics ();
		paint (g);
		flushGraphics();			
	}
	/**
	 * Every time the canvas becomes visible, the loop restarts through startApp.
	 */
	protected void showNotify() {
		Logger.log ("ActivityCanvas.showNotify()");
		Logger.increaseIndent();
		startApp();
		Logger.decreaseIndent();
	}
	
	/**
	 * Each view is built and loaded only once, and later calls keep the existing objects, so
	 * repeated calls preserve game state.
	 */
	protected void init() {
		Logger.log ("ActivityCanvas.init()");
		Logger.increaseIndent();
		if (menuView == null) {
			menuView = new MainMenu(this, WIDTH, HEIGHT);
			menuView.initResources();
		}
		if (game == null) {
			game = new Game(this, WIDTH, HEIGHT);
			game.initResources();
		}
		if (aboutView == null) {
			aboutView = new AboutView(this, WIDTH, HEIGHT);
			aboutView.initResources();
		}
		if (helpView == null) {
			helpView = new HelpView(this, WIDTH, HEIGHT);
			helpView.initResources();
		}	
		if (pauseView == null) {
			pauseView = new PauseMenu(this, WIDTH, HEIGHT);
			pauseView.initResources();
		}		
		Logger.decreaseIndent();
	}
	
	protected void hideNotify() {
		Logger.log ("ActivityCanvas.hideNotify()");
		Logger.increaseIndent();
		// The game is paused directly even when another view is current, and then pauseApp halts
		// the loop.
		game.pauseGame();
		pauseApp();
		Logger.decreaseIndent();
	}
	
	public void stopApp() {
		gameThread.requestStop();
	}
	
	public void startApp() {
		Logger.log ("ActivityCanvas.startApp()");
		Logger.increaseIndent();

		// The thread is created once and reused across hide and show cycles.
		if (gameThread == null) {
			gameThread = new GameThread(this);
		}
		if (currentView == null) {
			changeView(menuView);
		}
		
		// Returning while the game screen was showing lands on the pause menu instead of resuming
		// play at once.
		if (currentView == game )
			changeView(pauseView);
		
		gameThread.requestStart();
		Logger.decreaseIndent();
	}
	
	public void pauseApp() {
		Logger.log ("ActivityCanvas.pauseApp()");
		Logger.increaseIndent();
		
		if (currentView == game )
			game.pauseGame();
		
		gameThread.requestPause();
		Logger.decreaseIndent();
	}

	/**
	 * Back on the main menu asks the midlet to exit, but the chain below still runs and its last
	 * branch sets the menu again. Back in the game opens the pause menu, back in the pause menu
	 * resumes, and back anywhere else returns to the menu.
	 */
	public void commandAction(Command command, Displayable displayable) {
		Logger.log ("ActivityCanvas.commandAction()");
		Logger.increaseIndent();
		if (command == backCommand) {
			// "Back" event
			if (currentView == menuView) { 
				midlet.exit();
			}
			if ( currentView == game ) {
				game.pauseGame();
				changeView(pauseView);
			} else if(currentView == pauseView) {
				changeView(game);
				handleEvent(EVENT_RESUME_GAME);
			} else 
				changeView(menuView);
		}
		Logger.decreaseIndent();
	}
	
	/**
	 * The only place the current view changes, and leaving the game for any other view pauses it.
	 * targetView must not be null, because its toString is called for the log.
	 */
	public void changeView(ActivityInterface targetView) {
		Logger.log ("ActivityCanvas.changeView("+targetView.toString()+")");
		Logger.increaseIndent();
		if (currentView == game && targetView != game) {
			// leaving the game view
			game.pauseGame();
		}
		currentView = targetView;
		Logger.decreaseIndent();
	}
	
	/**
	 * The view paints first and the banner last, so the banner stays on top. A
	 * NullPointerException inside a view's paint is caught and printed, so the banner still draws.
	 */
	public void paint(Graphics g) {
		g.setColor(0xFF000000);
		try {
			if (currentView != null) {	
				currentView.paint(g, 0, 0);	
			}
		} catch (NullPointerException exc) {
			exc.printStackTrace();
		}
		
		 if ( BANNER_SWITCH ) banner.paint( g );
	}

	public void changeState(int newState) {
	}

	public void handleEvent(int event) {
		Logger.log ("ActivityCanvas.handleEvent ( " + event + " )");
		Logger.increaseIndent();
		switch (event) {


		case EVENT_START_NEW_GAME:
			// gameView is assigned only here and refers to the same object as game.
			gameView = game;

			changeView  (gameView);
			game.startGame();
			break;
		case EVENT_PAUSE_GAME:
			game.pauseGame();
			changeView(pauseView);
			break;
		case EVENT_RESUME_GAME:
			// Resumes before showing the game, because changeView only pauses on leaving and never
			// resumes.
			game.resumeGame();
			changeView(game);
			break;
		case EVENT_SHOWABOUT:
			game.pauseGame();
			changeView(aboutView);
			break;
		case EVENT_SHOWHELP:
			game.pauseGame();
			changeView(helpView);
			break;
		case EVENT_SHOWMENU:
			game.pauseGame();
			changeView(menuView);
			break;
		case EXIT_GAME:
			game.pauseGame();
			// requestStop only sets the flag that the loop checks at the top of each pass.
			stopApp();
			midlet.exit();
			break;
		case SOUND_CHANGE:
			// Flips the sound flag and then has the menu reload its resources.
			if (sound) sound = false;
			else sound = true;
			menuView.refreshResources();
		}
		Logger.decreaseIndent();
	}
	
	public void pointerPressed(int x, int y) {
		 // The banner sees every press before the current view does.
		 banner.touchDown( x, y );
		 currentView.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {		
	      // A release that the banner reports as its own pauses the loop, and the current view
	      // still receives the release.
	      if ( banner.touchUp( x, y ) ) pauseApp();
	      currentView.pointerReleased(x, y);
	}
}
