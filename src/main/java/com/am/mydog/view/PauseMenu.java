/*
 * Shows the pause screen: a background image centred horizontally and, side by side, Menu and Play
 * buttons drawn by the superclass paint. Unlike the other screens it acts on button press: Menu
 * sends EVENT_SHOWMENU and Play sends EVENT_RESUME_GAME. initResources must run first so that the
 * button fields exist.
 */
package com.am.mydog.view;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.activity.main.Activity;
import com.am.mydog.ActivityCanvas;
import com.am.tools.ImageHelper;

import javax.microedition.lcdui.Graphics;

public class PauseMenu extends Activity implements ActivityInterface {

    public PauseMenu(ActivityListener l, int width, int height) {
        super(width, height);
        listener = l;
        this.w = width;
        this.h = height;
    }
    //NOT Using
    public void updateGame() {
    }

    public void changeState(int state) {
    }

    public void handleEvent(int event) {
    }

    public void paint(Graphics gr, int x, int y) {
        gr.drawImage(ImageHelper.loadCached("/img/back.jpg"), w / 2, 0, Graphics.TOP | Graphics.HCENTER);
        super.paint(gr, x, y);
        // The colour is set after painting, so it applies to whatever is drawn on this Graphics
        // next.
        gr.setColor(PAUSE_MENU_TEXT_COLOR);
    }

    public void initResources() {
        buttonPlay = NewButton.createButtonWithImage(this, ImageHelper.loadCached("/img/btns/play.png"));
        buttonMenu = NewButton.createButtonWithImage(this, ImageHelper.loadCached("/img/btns/menu.png"));
        System.out.println("ButtonPlayWidth: " + buttonPlay.getWidth());
        // Play starts 5 pixels right of centre and Menu ends 5 pixels left of it, which leaves a
        // 10-pixel gap. Both tops sit at half the height, less a quarter of the button height and
        // 20, so a height of 320 with a 40-pixel button gives 130.
        buttonPlay.setPosition(w / 2 + 5, h / 2 - buttonPlay.getHeight() / 4 - 20);
        buttonMenu.setPosition(w / 2 - buttonMenu.getWidth() - 5, h / 2 - buttonMenu.getHeight() / 4 - 20);
    }

    public void refreshResources() {
    }

    /**
     * Acts on press rather than release: Menu sends EVENT_SHOWMENU, Play sends EVENT_RESUME_GAME.
     */
    public void buttonIsPressed(int index) {
        if (index == buttonMenu.getID()) {
            listener.handleEvent(ActivityCanvas.EVENT_SHOWMENU);
        }
        if (index == buttonPlay.getID()) {
            listener.handleEvent(ActivityCanvas.EVENT_RESUME_GAME);
        }
    }

    public void buttonIsReleased(int index) {
    }

    public void returnState(int x, int y) {
    }

    public void buttonIsDragged(int absoluteX, int absoluteY, int deltaY) {
    }
    private final int PAUSE_MENU_TEXT_COLOR = 0xffffff; //WHITE
    // BUTTONS
    private NewButton buttonPlay;
    private NewButton buttonMenu;
    // Listener
    private ActivityListener listener;
    private int w, h;
}
