/*
 * Splits the text into lines once when built and again on each font change, and paint walks those
 * lines from the top. The colour is 0 until setTextColor is called, and the position and size
 * never change.
 */
package com.am.activity.components;

import com.am.view.ALM;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text broken into lines that fit a width, drawn from its top-left corner down to its height.
 */
public class TextArea {
	private final String text;
	private final int width;
	private final int height;
	private final int x;
	private final int y;
	private int color;
	private Font font = Font.getDefaultFont();
	private Vector lines;

	private TextArea(String text, int width, int height, int x, int y) {
		this.text = text;
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		lines = breakLines();
	}

	public static TextArea CreateMultiLineText(ALM owner, String text, int width, int height,
			int x, int y) {
		return new TextArea(text, width, height, x, y);
	}

	public void setTextColor(int color) {
		this.color = color;
	}

	public void setTextFont(Font font) {
		this.font = font;
		lines = breakLines();
	}

	/** Breaks at each line break of the text, and at spaces where a line would grow too wide. */
	private Vector breakLines() {
		Vector result = new Vector();
		int start = 0;
		// The loop runs while start is at most the length, so a text that ends in a line break
		// adds a final empty line, and an empty text gives one empty line.
		while (start <= text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			String line = "";
			int wordStart = start;
			while (wordStart <= end) {
				int wordEnd = text.indexOf(' ', wordStart);
				if (wordEnd < 0 || wordEnd > end) {
					wordEnd = end;
				}
				String word = text.substring(wordStart, wordEnd);
				String joined = line.length() == 0 ? word : line + " " + word;
				// The line.length() check lets a word wider than width start a line whole, never
				// split. For "aa bb cc dd" with the width of "aa bb cc", adding "dd" overflows, so
				// "aa bb cc" is stored and "dd" starts the next line.
				if (line.length() > 0 && font.stringWidth(joined) > width) {
					result.addElement(line);
					line = word;
				} else {
					line = joined;
				}
				wordStart = wordEnd + 1;
			}
			result.addElement(line);
			start = end + 1;
		}
		return result;
	}

	public void paint(Graphics g) {
		g.setColor(color);
		g.setFont(font);
		int lineY = y;
		// Only lines whose full font height fits above y + height are drawn, and the first line
		// that would cross it ends the loop.
		for (int i = 0; i < lines.size() && lineY + font.getHeight() <= y + height; i++) {
			g.drawString((String) lines.elementAt(i), x, lineY, Graphics.TOP | Graphics.LEFT);
			lineY += font.getHeight();
		}
	}
}
