package com.am.resad;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * One banner: the image resource to show and the link to open.
 */
final class Banner {
    private final String imagePath;
    private final String link;
    private Image image;

    Banner(String imagePath, String link) {
        this.imagePath = imagePath;
        this.link = link;
    }

    String getLink() {
        return link;
    }

    /**
     * Loaded on the first call and then kept; null while it can't be read.
     */
    synchronized Image getImage() {
        if (image == null) {
            try {
                image = Image.createImage(imagePath);
            } catch (IOException e) {
                Log.e("Can't load banner " + imagePath + ": " + e);
            }
        }
        return image;
    }
}
