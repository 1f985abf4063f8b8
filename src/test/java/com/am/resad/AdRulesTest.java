/*
 * Checks the banner rotator's rules against a running host canvas: how AdData picks a random
 * banner, where BannerSprite places and turns its image, how its listener steps through frames,
 * and how Ad switches rotation and checks screen sizes. The @Before step brings up the canvas
 * before each test, because the last test reads the live banner sprite from it and waits for a
 * 240-wide banner to load.
 */
package com.am.resad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.am.mydog.Host;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** The rules of the banner rotator that the banner job rests on. */
public class AdRulesTest {
	@Before
	public void startHost() throws Exception {
		Host.canvas();
	}

	@Test
	public void randomIndexIsAnotherBannerOrNoneForAnEmptyList() {
		AdData data = AdData.getInstance();
		for (int i = 0; i < 20; i++) {
			// The index passed in is never returned, so with indices 0 and 1 each call must give
			// the other one.
			assertEquals(1, data.getRandomBannerIndex(0));
			assertEquals(0, data.getRandomBannerIndex(1));
		}
		assertNull(data.getBanner(2));
		// A fresh AdData with no banners gives -1.
		assertEquals(-1, new AdData().getRandomBannerIndex(-1));
	}

	@Test
	public void bannerSpriteAlignsRotatesAndRefusesBadAlignments() {
		Image banner = Image.createImage(240, 40);
		String[][] aligns = {{"left", "top"}, {"center", "center"}, {"right", "bottom"}};
		// These are the expected corners for a 240x40 banner on a 320x240 screen: centre gives
		// (320-240)/2=40 and (240-40)/2=100, and right/bottom gives 320-240=80 and 240-40=200.
		int[][] places = {{0, 0}, {40, 100}, {80, 200}};
		for (int i = 0; i < aligns.length; i++) {
			BannerSprite sprite = new BannerSprite(banner, 0, aligns[i][0], aligns[i][1], 320, 240);
			assertEquals(places[i][0], sprite.getX());
			assertEquals(places[i][1], sprite.getY());
		}
		BannerSprite turned = new BannerSprite(banner, 90, "right", "bottom", 320, 240);
		assertEquals(320 - turned.getWidth(), turned.getX()); // aligned by its size after turning
		assertEquals(240 - turned.getHeight(), turned.getY());
		// Alignment words must match exactly, so an unknown word or a capitalised one is refused.
		String[][] bad = {{"middle", "top"}, {"left", "Bottom"}};
		for (int i = 0; i < bad.length; i++) {
			try {
				new BannerSprite(banner, 0, bad[i][0], bad[i][1], 320, 240);
				fail(bad[i][0] + " " + bad[i][1]);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void bannerSpriteStepsFramesOfItsImage() {
		BannerSprite sprite = new BannerSprite(Image.createImage(1, 1), 0, "right", "bottom", 240, 320);
		BannerListener listener = sprite.getBannerListener();
		// Stepping before any image arrives leaves the sprite on frame 0.
		listener.nextFrame();
		assertEquals(0, sprite.getFrame());
		// The 480x80 image splits into four frames of 240x40, so right/bottom on a 240x320 screen
		// puts the banner at x 0 and y 320-40=280.
		listener.imageReceived(Image.createImage(480, 80));
		assertEquals(4, sprite.getFrameSequenceLength());
		assertEquals(0, sprite.getX());
		assertEquals(280, sprite.getY());
		// The fourth step wraps back to frame 0.
		for (int step = 1; step <= 4; step++) {
			listener.nextFrame();
			assertEquals(step % 4, sprite.getFrame());
		}
	}

	@Test
	public void setEnabledStopsAndRestartsRotationAndSetScreenSizeRefusesNegatives() throws Exception {
		Ad ad = Ad.getInstance();
		final BannerSprite sprite = (BannerSprite) Host.get(Host.canvas(), "banner");
		assertTrue(Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return sprite.getWidth() == 240;
			}
		}));
		final int frames = sprite.getFrameSequenceLength();
		// Disabling hides the sprite and shrinks it to 1 pixel wide; after re-enabling, a changed
		// frame count shows that a new banner loaded.
		ad.setEnabled(false);
		assertFalse(sprite.isVisible());
		assertEquals(1, sprite.getWidth());
		ad.setEnabled(true);
		assertTrue(sprite.isVisible());
		assertTrue(Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return sprite.getWidth() == 240 && sprite.getFrameSequenceLength() != frames;
			}
		}));
		int[][] sizes = {{-1, 10}, {10, -1}};
		for (int i = 0; i < sizes.length; i++) {
			try {
				ad.setScreenSize(sizes[i][0], sizes[i][1]);
				fail();
			} catch (IllegalArgumentException expected) {
			}
		}
		// A 240-wide banner aligned right on a 320-wide screen gives x = 320-240 = 80.
		ad.setScreenSize(320, 240);
		assertEquals(80, ad.createBannerSprite(0, "right", "bottom").getX());
	}
}
