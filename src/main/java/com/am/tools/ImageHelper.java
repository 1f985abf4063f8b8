package com.am.tools;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads images from the jar's resources.
 */
public class ImageHelper {
	private static final Hashtable cache = new Hashtable();

	/** A path that can't be read is logged and gives null. */
	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			Logger.errLog("ImageHelper: can't load " + path + ": " + e);
			return null;
		}
	}

	/** Loads each path once and then hands back the same image. */
	public static Image loadCached(String path) {
		Image image = (Image) cache.get(path);
		if (image == null) {
			image = loadImage(path);
			if (image != null) {
				cache.put(path, image);
			}
		}
		return image;
	}
}
