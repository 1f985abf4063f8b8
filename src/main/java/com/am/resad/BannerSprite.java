/*
 * Shows a banner as a sprite whose frames come from one image, placed on the screen by alignment
 * strings and optionally rotated. Ad creates it and registers its inner listener, and through that
 * listener it swaps the image, shows or hides the sprite, and advances frames on a timer. A touch
 * that goes down and comes back up inside the visible sprite asks Ad to open the current banner's
 * link.
 */
package com.am.resad;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class BannerSprite extends Sprite {
    private static final int BANNER_WIDTH = 240;
    private static final int BANNER_HEIGHT = 40;
    private boolean pressed = false;
    private final int angle;
    private final String alignX;
    private final String alignY;
    private final int screenWidth;
    private final int screenHeight;

    private final BannerListener listener = new Listener();


    BannerSprite(Image banner, int angle, String alignX, String alignY, int screenWidth, int screenHeight) {
        super(banner);

        // An image whose sides are multiples of 240 by 40 is cut into frames of that size, so 480
        // by 80 gives four frames; any other image stays a single frame.
        if (banner.getWidth() % BANNER_WIDTH == 0
                && banner.getHeight() % BANNER_HEIGHT == 0) {
            setImage(banner, BANNER_WIDTH, BANNER_HEIGHT);
        }

        this.angle = angle;
        this.alignX = alignX;
        this.alignY = alignY;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        // Only 90, 180 and 270 rotate the sprite; any other angle leaves it untransformed.
        switch (angle) {
            case 90:
                setTransform(TRANS_ROT90);
                break;
            case 180:
                setTransform(TRANS_ROT180);
                break;
            case 270:
                setTransform(TRANS_ROT270);
                break;
        }


        // Positioning runs after the transform, so the alignment uses the sprite's rotated size.
        resetPosition(angle, alignX, alignY, screenWidth, screenHeight);
    }

    private boolean contains(int x, int y) {
        // The comparisons are strict, so a touch exactly on the border counts as outside.
        return x > getX() && x < getX() + getWidth()
                && y > getY() && y < getY() + getHeight();
    }

    public boolean touchDown(int x, int y) {
        if (isVisible() && contains(x, y)) {
            pressed = true;
            return true;
        }
        return false;
    }

    public boolean touchUp(int x, int y) {
        // A link opens only when the press began inside and the release is also inside; pressed is
        // cleared in either case.
        if (pressed) {
            pressed = false;
            if (isVisible() && contains(x, y)) {
                Ad.getInstance().openLink();
                return true;
            }
        }
        return false;
    }

    private int getPositionX(int angle, String alignX, String alignY, int screenWidth) {
        int x;

        if (alignX.equals("left")) {
            x = 0;
        } else if (alignX.equals("center")) {
            // For example, a 320-wide screen with a 240-wide sprite gives x 40. An unknown
            // alignment string throws IllegalArgumentException.
            x = (screenWidth - getWidth()) / 2;
        } else if (alignX.equals("right")) {
            x = screenWidth - getWidth();
        } else {
            throw new IllegalArgumentException("'" + alignX + "' is not valid alignX");
        }

        return x;
    }

    private int getPositionY(int angle, String alignX, String alignY, int screenHeight) {
        int y;

        if (alignY.equals("top")) {
            y = 0;
        } else if (alignY.equals("center")) {
            y = (screenHeight - getHeight()) / 2;
        } else if (alignY.equals("bottom")) {
            y = screenHeight - getHeight();
        } else {
            throw new IllegalArgumentException("\"" + alignY + "\" is not valid alignY");
        }

        return y;
    }

    private void resetPosition(int angle, String alignX, String alignY, int screenWidth, int screenHeight) {
        final int x = getPositionX(angle, alignX, alignY, screenWidth);
        final int y = getPositionY(angle, alignX, alignY, screenHeight);

        setPosition(x, y);
    }

    BannerListener getBannerListener() {
        return listener;
    }

    private class Listener implements BannerListener {
        public void imageReceived(Image image) {
            Log.d("IMAGE RECEIVED");

            try {
                final int prevWidth = getWidth();
                final int prevHeight = getHeight();

                if (image.getWidth() % BANNER_WIDTH == 0
                        && image.getHeight() % BANNER_HEIGHT == 0) {
                    setImage(image, BANNER_WIDTH, BANNER_HEIGHT);
                } else {
                    setImage(image, image.getWidth(), image.getHeight());
                }

                final int newHeight = getHeight();
                final int newWidth = getWidth();

                // Repositioning only when the frame size changes keeps the chosen alignment when a
                // banner of a different size arrives.
                if (newHeight != prevHeight || newWidth != prevWidth) {                 
                    resetPosition(angle, alignX, alignY, screenWidth, screenHeight);
                }
            } catch (Exception e) {
                // Any failure while swapping is logged rather than thrown, so Ad's loop over the
                // listeners carries on.
                Log.e(e.toString());
            }
        }

        public void setEnabled(boolean enabled) {
            setVisible(enabled);

            // Clearing pressed means a release after the banner is hidden cannot open a link.
            if (!enabled) {
                pressed = false;
            }
        }

        public void nextFrame() {
            // Sprite's nextFrame wraps back to the first frame after the last one. Ad's frame task
            // calls this about every 142 milliseconds (1000 / 7).
            BannerSprite.this.nextFrame();
        }
    }
}
