package com.am.mydog;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts MainMID in MicroEmulator's headless host, once per test JVM, as README's test command
 * runs it, and reads what the game shows and holds.
 */
public final class Host {
	private static ActivityCanvas canvas;

	public static synchronized ActivityCanvas canvas() throws Exception {
		if (canvas == null) {
			Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory",
					"--resizableDevice", "240", "320", "--propertiesjad", "mydog.jad",
					"com.am.mydog.MainMID"});
			for (int i = 0; i < 200 && canvas == null; i++) {
				Thread.sleep(50);
				MainMID midlet = MainMID.getInstance();
				if (midlet != null && Display.getDisplay(midlet).getCurrent() instanceof ActivityCanvas) {
					canvas = (ActivityCanvas) Display.getDisplay(midlet).getCurrent();
				}
			}
		}
		return canvas;
	}

	public static Object get(Object owner, String name) throws Exception {
		Class type = owner instanceof Class ? (Class) owner : owner.getClass();
		while (true) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner instanceof Class ? null : owner);
			} catch (NoSuchFieldException e) {
				type = type.getSuperclass();
				if (type == null) {
					throw e;
				}
			}
		}
	}

	public static void tap(int x, int y) throws Exception {
		canvas().pointerPressed(x, y);
		canvas().pointerReleased(x, y);
	}

	/** The colour that the canvas paints at the point. */
	public static int pixel(int x, int y) throws Exception {
		Image screen = Image.createImage(240, 320);
		canvas().paint(screen.getGraphics());
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	/** Waits up to five seconds for the condition. */
	public static boolean waitFor(Condition condition) throws Exception {
		for (int i = 0; i < 100; i++) {
			if (condition.holds()) {
				return true;
			}
			Thread.sleep(50);
		}
		return condition.holds();
	}

	public interface Condition {
		boolean holds() throws Exception;
	}
}
