package com.am.mydog;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 8 on the main menu: the Back soft key ends the MIDlet. */
public class BackOnMenuTest {
	@Test
	public void backOnMainMenuEndsTheMidlet() throws Exception {
		ActivityCanvas canvas = Host.canvas();
		canvas.commandAction(canvas.backCommand, canvas);
		assertTrue(Host.waitFor(new Host.Condition() {
			public boolean holds() throws Exception {
				return MIDletBridge.getCurrentMIDlet() != MainMID.getInstance();
			}
		}));
	}
}
