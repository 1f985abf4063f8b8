/*
 * Callbacks through which Ad pushes banner images, visibility and frame advances.
 */
package com.am.resad;

import javax.microedition.lcdui.Image;

interface BannerListener {
    void imageReceived(Image image);
    void setEnabled(boolean enabled);
    void nextFrame();
}
