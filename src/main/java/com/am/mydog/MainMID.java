/*
 * MIDlet entry point that shows an ad before the game and another when the game exits, each
 * configured through a Hashtable of settings handed to an ad manager. startApp runs the game only
 * once the manager's static startMainApp flag is set; until then, its first call shows the start
 * ad and later calls return at once. startMainApp builds the canvas once, runs its init and puts
 * it on screen.
 */
package com.am.mydog;

import com.am.tools.Logger;
import com.nokia.mid.ui.VirtualKeyboard;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMID extends MIDlet {
	private ActivityCanvas gameCan;
	/**
	 * Set in startMainApp; getInstance returns null before then.
	 */
	private static MainMID self = null;

    static Hashtable configHashTable;
    static MIDlet vservMidlet;

	public static MainMID getInstance() {
		return self;
	}

	/**
	 * Shows the end ad instead of finishing at once, and the static guard makes any repeated call,
	 * such as a second exit, return without building another ad.
	 */
	protected void destroyApp(boolean unconditional) {

        vservMidlet = this;

        if (isEndInstanceRunning){
        return;
        }

            isEndInstanceRunning = true;

            configHashTable = new Hashtable();

            configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("zoneId", "YOUR_ZONE_ID");
            configHashTable.put("viewMandatory","true");

            configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
          
            configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("staticAdTemplate", "staticAd_end.txt");
         
            configHashTable.put("showAds", "true");

        new VservManager(vservMidlet, configHashTable).showAtEnd();
	}

	protected void pauseMainApp() {
	}
	
	/**
	 * Runs on every start: the canvas is created only once, but init is called each time and keeps
	 * any views it already has.
	 */
	protected void startMainApp() {
		Logger.log ("MainMID.startApp()");
		self = this;
		if(gameCan == null)
			gameCan = new ActivityCanvas( this );
		gameCan.init();
		// On full-touch devices this hides the open-keypad command and stops the on-screen
		// keyboard from resizing the canvas.
		if (isFullTouchDevice()) {
            VirtualKeyboard.hideOpenKeypadCommand(true);
			VirtualKeyboard.suppressSizeChanged(true);
        }

		Display.getDisplay(this).setCurrent(gameCan);
		
	}

    /**
     * Full touch means the keyboard type property is OnekeyBack or None, compared ignoring case; a
     * missing property counts as not touch.
     */
    private boolean isFullTouchDevice() {
        String keyboard = System.getProperty("com.nokia.keyboard.type");
        if (keyboard != null) {
            if (keyboard.equalsIgnoreCase("OnekeyBack")
                    || keyboard.equalsIgnoreCase("None")) {
                return true;
            }
        }
        return false;
    }
	public void exit(){
		destroyApp(true);
	}
	/**
	 * Passes the pause on only after the game has started, and pauseMainApp itself does nothing.
	 */
	protected void pauseApp() {
        if (VservManager.startMainApp){
            pauseMainApp();
        }
    }

    public void constructorMainApp () {

    }

    static boolean isStartInstanceRunning = false;
    static boolean isEndInstanceRunning = false;

	protected void startApp() {
        if (VservManager.startMainApp){
            startMainApp();
            return;
        }

            // The guard stays set after the first pass, so calls made before the manager's flag
            // changes do nothing.
            if (isStartInstanceRunning){
                return;
            }
            isStartInstanceRunning = true;

            configHashTable = new Hashtable();

            configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("staticAdTemplate", "staticAd_start.txt");
            configHashTable.put("zoneId", "YOUR_ZONE_ID");
            configHashTable.put("viewMandatory","true");

            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
            configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            configHashTable.put("showAds", "true");
           
            
        new VservManager(this, configHashTable).showAtStart();
	
	}
}
