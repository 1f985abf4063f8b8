/*
 * Shows the help screen: the app name centred at the top, a back button at the top right, and a
 * multi-line text area filled from the help text resource. initResources must run before painting,
 * because it creates the text area that paint draws and the button that buttonIsReleased checks.
 * Releasing the back button sends EVENT_SHOWMENU to the listener.
 */
package com.am.mydog.view;

import com.am.activity.components.NewButton;
import com.am.activity.components.TextArea;
import com.am.activity.interfaces.ActivityInterface;
import com.am.activity.interfaces.ActivityListener;
import com.am.activity.main.Activity;
import com.am.mydog.ActivityCanvas;
import com.am.mydog.MainMID;
import com.am.tools.ImageHelper;
import com.am.tools.TextReader;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HelpView extends Activity implements ActivityInterface {

    public HelpView(ActivityListener listener, int width, int height) {
        super(width, height);
        this.listener = listener;
    }

    public void initResources() {
        txt = TextReader.getInstance();
        // BackButton
        backButton = NewButton.createButtonWithImage(this, ImageHelper.loadImage("/img/btns/back.png"));
        backButton.setPosition(activityWidth - backButton.getWidth(), 2);
        // Create TextField
        String textStr = "";
        // A failed read is only printed, which leaves the text empty so the area is still built.
        try {
            textStr = txt.readTextToString("/text/help.txt");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Called with the activity size less 60 in each dimension, then 60, then a y 5 pixels
        // below the back button's bottom edge; a 40-pixel button at y 2 gives 47.
        textField = TextArea.CreateMultiLineText(this, textStr, activityWidth - 60, activityHeight - 60, 60, backButton.getY() + backButton.getHeight() + 5);
        textField.setTextColor(COLOR_BLACK);
        textField.setTextFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL));
    }

    public void paint(Graphics gr, int x, int y) {
        // Fills with the Graphics' current colour before the background image is drawn over it.
        gr.fillRect(x, y, activityWidth, activityHeight);
        // BackImage
        gr.drawImage(ImageHelper.loadCached("/img/back.jpg"), 0, 0, Graphics.TOP | Graphics.LEFT);
        // ButtonPanel
        super.paint(gr, x, y);
        gr.setColor(COLOR_BLACK);
        // The HCENTER anchor centres the title horizontally at y 10.
        gr.drawString(appName, activityWidth / 2, 10, Graphics.TOP | Graphics.HCENTER);
        textField.paint(gr);
    }
    // NOT USED
    public void refreshResources() {
    }

    public void buttonIsPressed(int index) {
        System.out.println("Index - " + index + " is pressed");
    }

    public void buttonIsReleased(int index) {
        System.out.println("Index - " + index + " is released");
        // The back button's release sends EVENT_SHOWMENU, the same event the About screen uses.
        if (index == backButton.getID()) {
            listener.handleEvent(ActivityCanvas.EVENT_SHOWMENU);
        }
    }
    // NOT USED
    public void returnState(int x, int y) {
    }
    // NOT USED
    public void buttonIsDragged(int absoluteX, int absoluteY, int deltaY) {
    }
    // Back button
    private NewButton backButton;
    private final int FIELD_By_Y = 30;
    private TextReader txt;
    // Text Area
    private TextArea textField;
    public final int COLOR_WHITE = 0xffffff;
    public final int COLOR_BLACK = 0x000000;
    // APP NAME
    private String appName = MainMID.getInstance().getAppProperty("MIDlet-Name");
    // Listener
    private ActivityListener listener;
}
