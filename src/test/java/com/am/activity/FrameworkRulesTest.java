/*
 * Checks how ALM routes presses and releases, how TextArea breaks and clips its lines, and how
 * L10n looks up texts. Each test first starts the shared emulator host, so lcdui fonts and images
 * work.
 */
package com.am.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.am.activity.components.NewButton;
import com.am.activity.components.TextArea;
import com.am.activity.main.Activity;
import com.am.mydog.Host;
import com.am.tools.L10n;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** The rules of the screen framework and the texts that the views rest on. */
public class FrameworkRulesTest {
	@Before
	public void startHost() throws Exception {
		Host.canvas();
	}

	/**
	 * Records each button callback as a string, so a test can compare the whole order of events at
	 * once.
	 */
	static class Probe extends Activity {
		final Vector events = new Vector();

		Probe() {
			super(240, 320);
		}

		public void buttonIsPressed(int id) {
			events.addElement("pressed " + id);
		}

		public void buttonIsReleased(int id) {
			events.addElement("released " + id);
		}
	}

	@Test
	public void almSendsPressAndReleaseToTheButtonUnderThePoint() {
		Probe view = new Probe();
		NewButton a = NewButton.createButtonWithImage(view, Image.createImage(10, 10));
		NewButton b = NewButton.createButtonWithImage(view, Image.createImage(10, 10));
		b.setPosition(20, 0);
		// With a spanning 0..9 and b moved to 20..29, only the first and last pairs give both
		// events. The second gives only a press because its release lands outside a, the third
		// hits no button, and b takes nothing while disabled.
		view.pointerPressed(5, 5);
		view.pointerReleased(9, 9);
		view.pointerPressed(5, 5);
		view.pointerReleased(25, 5); // released on another button
		view.pointerPressed(15, 5); // between the buttons
		view.pointerReleased(15, 5);
		b.disable();
		view.pointerPressed(25, 5);
		view.pointerReleased(25, 5);
		b.enable();
		view.pointerPressed(25, 5);
		view.pointerReleased(25, 5);
		int ia = a.getID(), ib = b.getID();
		assertEquals("[pressed " + ia + ", released " + ia + ", pressed " + ia + ", pressed " + ib
				+ ", released " + ib + "]", view.events.toString());
	}

	@Test
	public void textAreaBreaksAtSpacesAndLineBreaksToFitItsFont() throws Exception {
		Font small = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		Font large = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
		String text = "aa bb cc dd\nee";
		// The width fits "aa bb cc" exactly, so adding " dd" overflows, and the line break before
		// "ee" forces a third line.
		int width = small.stringWidth("aa bb cc");
		// A height of one small line lets paint draw only the first line.
		TextArea area = TextArea.CreateMultiLineText(new Probe(), text, width, small.getHeight(), 0, 0);
		area.setTextFont(small);
		assertEquals("[aa bb cc, dd, ee]", Host.get(area, "lines").toString());
		area.setTextFont(large);
		assertTrue(((Vector) Host.get(area, "lines")).size() > 3);
		area.setTextFont(small);
		area.setTextColor(0xFF0000);
		Image image = Image.createImage(width, 3 * small.getHeight());
		// Red in the first line's rows and none below it shows that the drawing is cut off after
		// one line.
		area.paint(image.getGraphics());
		assertTrue(redRows(image, 0, small.getHeight()) > 0);
		assertEquals(0, redRows(image, small.getHeight(), 3 * small.getHeight()));
	}

	private static int redRows(Image image, int from, int to) {
		int[] row = new int[image.getWidth()];
		int rows = 0;
		for (int y = from; y < to; y++) {
			image.getRGB(row, 0, row.length, 0, y, row.length, 1);
			for (int x = 0; x < row.length; x++) {
				// Alpha is masked off before the compare, and a row counts once however many red
				// pixels it has.
				if ((row[x] & 0xFFFFFF) == 0xFF0000) {
					rows++;
					break;
				}
			}
		}
		return rows;
	}

	@Test
	public void l10nGivesTheFilesTextOrTheKey() {
		assertEquals("Developed by", L10n.get("DEVELOPER"));
		assertEquals("NO_SUCH_KEY", L10n.get("NO_SUCH_KEY"));
	}
}
