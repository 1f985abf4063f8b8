/*
 * Shows the About screen: a background, whatever the superclass paint draws, and five text lines
 * with the app name, version, developer, feedback text and a contact address, taken from MIDlet
 * properties or constants. initResources must run before paint or any release event, because it
 * sets the text anchors and creates the back button that buttonIsReleased compares against.
 * Releasing that button hands EVENT_SHOWMENU to the listener, while presses are only logged.
 */
package com.am.mydog.view;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.mydog.ActivityCanvas;
import com.am.mydog.MainMID;
import com.am.mydog.game.R;
import com.am.tools.ImageHelper;
import com.am.view.ALM;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class AboutView extends ALM implements ActivityInterface {

    public AboutView(ActivityListener listener, int width, int height) {
        super(width, height);
        this.listener = listener;
    }

    public void initResources() {
        // Lines stack one font height apart starting at y 60, so with a 14-pixel font the five
        // lines sit at 60, 74, 88, 102 and 116.
        textAnchorX = 45;
        textAnchorY1 = 60; // Base
        textAnchorY11 = textAnchorY1 + FONT_HEIGHT;
        textAnchorY2 = textAnchorY11 + FONT_HEIGHT;
        textAnchorY3 = textAnchorY2 + FONT_HEIGHT;
        textAnchorY4 = textAnchorY3 + FONT_HEIGHT;
        // NewButton
        backToMenu = NewButton.createButtonWithImage(this, ImageHelper.loadImage("/img/btns/back.png"));
        // The x of the activity width minus the button width places the button flush against the
        // right edge at the top.
        backToMenu.setPosition(getActivityWidth() - backToMenu.getWidth(), 0);
    }

    public void paint(Graphics gr, int x, int y) {
        gr.setColor(0x000000);
        // BackImage
        gr.drawImage(ImageHelper.loadCached("/img/back.jpg"), 0, 0, Graphics.TOP | Graphics.LEFT);
        super.paint(gr, 0, 0);
        // Black is set again after the superclass paint, so the text is black whatever colour that
        // call left on the Graphics.
        gr.setColor(0x000000);
        // Text AboutField
        gr.drawString(appName, textAnchorX, textAnchorY1, Graphics.TOP | Graphics.LEFT);
        gr.drawString(versionText, textAnchorX, textAnchorY11, Graphics.TOP | Graphics.LEFT);
        gr.drawString(developerText, textAnchorX, textAnchorY2, Graphics.TOP | Graphics.LEFT);
        gr.drawString(feedbackText, textAnchorX, textAnchorY3, Graphics.TOP | Graphics.LEFT);
        gr.drawString("ceo@studio.example", textAnchorX, textAnchorY4, Graphics.TOP | Graphics.LEFT);
    }
    // NOT USED
    public void refreshResources() {
    }

    public void buttonIsPressed(int index) {
        System.out.println("Index - " + index + " is pressed");
    }

    public void buttonIsReleased(int index) {
        System.out.println("Index - " + index + " is released");
        // Only the back button's release leaves this screen, by sending EVENT_SHOWMENU to the listener.
        if (index == backToMenu.getID()) {
            listener.handleEvent(ActivityCanvas.EVENT_SHOWMENU);
        }
    }
    // NOT USED
    public void returnState(int x, int y) {
    }
    // NOT USED
    public void buttonIsDragged(int absoluteX, int absoluteY, int deltaY) {
    }
    // NewFont for TextField
    private final int FONT_HEIGHT = DEFAULT_FONT.getHeight();
    /**
     * Being static, this font exists before any instance field is set, so FONT_HEIGHT can read its
     * height when an AboutView is constructed.
     */
    public static final Font DEFAULT_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL);
    // Anchors for text Y
    private int textAnchorX;
    private int textAnchorY1;
    private int textAnchorY11;
    private int textAnchorY2;
    private int textAnchorY3;
    private int textAnchorY4;
    // App name, Developer etc...
    private static final String appName = MainMID.getInstance().getAppProperty("MIDlet-Name");
    /**
     * These strings are fixed once when the class loads, so MainMID's instance must exist by then.
     */
    private static final String versionText = " v " + MainMID.getInstance().getAppProperty("MIDlet-Version");
    private static final String developerText = R.DEVELOPER + " " + MainMID.getInstance().getAppProperty("MIDlet-Vendor");
    private static final String feedbackText = R.FEEDBACK;
    private static final String infoEmail = "info@studio.example";
    // Listener
    private ActivityListener listener;
    // Button
    private NewButton backToMenu;
}
