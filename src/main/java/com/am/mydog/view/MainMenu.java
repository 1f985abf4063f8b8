/*
 * Shows the main menu: a background image centred horizontally, then the four image buttons
 * created in initResources and painted by the superclass. A released button is matched by ID to
 * one listener event: Play starts a new game, Help and About open those screens, and Exit quits.
 * initResources must run before any release, because buttonIsReleased reads all four button
 * fields.
 */
package com.am.mydog.view;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.activity.main.Activity;
import com.am.mydog.ActivityCanvas;
import com.am.tools.ImageHelper;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MainMenu extends Activity implements ActivityInterface {

    public MainMenu(ActivityListener l, int width, int height) {
        super(width, height);
        listener = l;
        // w and h keep the size given to the constructor, and initResources uses them alongside
        // the activity size getters.
        this.w = width;
        this.h = height;
        medFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL);
        largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_LARGE);
    }

    public void paint(Graphics gr, int x, int y) {
        //*******Back screen****
        gr.drawImage(ImageHelper.loadCached("/img/menu.jpg"), w / 2, 0, Graphics.TOP | Graphics.HCENTER);
        // ButtonPanel
        super.paint(gr, x, y);
        gr.setColor(0x000000);
    }

    public void initResources() {
        buttonPlay = NewButton.createButtonWithImage(this, ImageHelper.loadCached("/img/btns/play.png"));
        buttonAbout = NewButton.createButtonWithImage(this, ImageHelper.loadCached("/img/btns/about.png"));
        buttonHelp = NewButton.createButtonWithImage(this, ImageHelper.loadCached("/img/btns/help.png"));
        buttonExit = NewButton.createButtonWithImage(this, ImageHelper.loadCached("/img/btns/exit.png"));
        buttonAbout.setPosition(2, 2);
        // Help sits 4 pixels to the right of About, which occupies the top-left corner.
        buttonHelp.setPosition(buttonAbout.getX() + buttonAbout.getWidth() + 4, 2);
        // Play is centred horizontally, and its y counts up from 5 pixels above the bottom by the
        // button height plus 240, or plus 310 on screens taller than 320. With a 60-pixel button,
        // a height of 320 gives 15 and a height of 640 gives 265.
        buttonPlay.setPosition(getActivityWidth() / 2 - buttonPlay.getWidth() / 2, (getActivityHeight() - 5 - buttonPlay.getHeight()) - ((this.activityHeight <= 320) ? 240 : 310));
        // Exit sits flush with the right edge.
        buttonExit.setPosition(w - buttonExit.getWidth(), 2);
    }
    // NOT USED
    public void updateGame() {
    }
    // NOT USED
    public void refreshResources() {
    }
    // NOT USED
    public void changeState(int state) {
    }
    // NOT USED
    public void handleEvent(int event) {
    }
    // NOT USED
    public void buttonIsPressed(int index) {
    }

    public void buttonIsReleased(int index) {
        System.out.println("Index - " + index + " is released");
        // Each button maps to one listener event; the returns stop after the first match.
        if (index == buttonPlay.getID()) {
            listener.handleEvent(ActivityCanvas.EVENT_START_NEW_GAME);
            return;
        }
        if (index == buttonHelp.getID()) {
            listener.handleEvent(ActivityCanvas.EVENT_SHOWHELP);
            return;
        }
        if (index == buttonAbout.getID()) {
            listener.handleEvent(ActivityCanvas.EVENT_SHOWABOUT);
            return;
        }
        if (index == buttonExit.getID()) {
            listener.handleEvent(ActivityCanvas.EXIT_GAME);
            return;
        }
    }
    // NOT USED
    public void returnState(int x, int y) {
    }
    // NOT USED
    public void buttonIsDragged(int absoluteX, int absoluteY, int deltaY) {
    }
    public Font medFont;
    public Font smallFont;
    public Font largeFont;
    // BUTTONS
    private NewButton buttonHelp;
    private NewButton buttonAbout;
    private NewButton buttonPlay;
    private NewButton buttonExit;
    // Listener
    private ActivityListener listener;
    int w;
    int h;
}
