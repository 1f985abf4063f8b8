package com.am.mydog;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 7: Exit on the main menu stops the loop and ends the MIDlet. */
public class ExitTest {
	@Test
	public void exitStopsTheLoopAndEndsTheMidlet() throws Exception {
		Host.tap(220, 20);
		assertTrue(Host.waitFor(new Host.Condition() {
			public boolean holds() throws Exception {
				return MIDletBridge.getCurrentMIDlet() != MainMID.getInstance()
						&& !((Thread) Host.get(Host.canvas(), "gameThread")).isAlive();
			}
		}));
	}
}
