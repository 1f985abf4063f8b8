/*
 * Drives the running game on the shared canvas through taps, commands and events. It checks
 * painted pixels, the current view, and private state of the game, dog, tail, loop thread and
 * audio player, read by reflection. Each test begins on the main menu because EVENT_SHOWMENU is
 * sent first, and waits give state set on the loop thread up to five seconds to show.
 */
package com.am.mydog;

import static com.am.mydog.Host.get;
import static com.am.mydog.Host.pixel;
import static com.am.mydog.Host.tap;
import static com.am.mydog.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.am.activity.components.NewButton;
import com.am.activity.components.TextArea;
import com.am.mydog.game.Dog;
import com.am.mydog.game.Game;
import com.am.mydog.game.Tail;
import com.am.mydog.view.AboutView;
import com.am.mydog.view.HelpView;
import com.am.mydog.view.MainMenu;
import com.am.mydog.view.PauseMenu;
import com.am.resad.Ad;
import com.am.tools.AudioManager;

import java.lang.management.ManagementFactory;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.Sprite;

import javax.sound.sampled.Clip;

import org.junit.Before;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** One test a job of ../shared/JOBS.md but Exit, through MainMID started in the host. */
public class JobsTest {
	/**
	 * Field names of Game's eight action buttons, in the same order as the positions in the action
	 * table below; GameRulesTest uses them too.
	 */
	public static final String[] ACTIONS = {"tailButton", "barkButton", "boneButton", "clothesButton",
			"cryButton", "gelButton", "showerButton", "stickButton"};

	ActivityCanvas canvas;

	@Before
	public void backToMenu() throws Exception {
		canvas = Host.canvas();
		canvas.handleEvent(ActivityCanvas.EVENT_SHOWMENU);
	}

	Object view() throws Exception {
		return get(canvas, "currentView");
	}

	Game game() throws Exception {
		return (Game) get(canvas, "game");
	}

	Dog dog() throws Exception {
		return (Dog) get(game(), "dog");
	}

	Tail tail() throws Exception {
		return (Tail) get(game(), "tail");
	}

	Thread loop() throws Exception {
		return (Thread) get(canvas, "gameThread");
	}

	boolean loopRuns() throws Exception {
		// Holds only if the loop stamps a new frame time within the wait, which shows it is still
		// drawing.
		final long frame = ActivityCanvas.lastFrameTime;
		return waitFor(new Host.Condition() {
			public boolean holds() {
				return ActivityCanvas.lastFrameTime != frame;
			}
		});
	}

	boolean loopWaits() throws Exception {
		return waitFor(new Host.Condition() {
			public boolean holds() throws Exception {
				// WAITING, unlike the TIMED_WAITING of a sleep, means the loop thread is parked
				// with no timeout.
				return loop().getState() == Thread.State.WAITING;
			}
		});
	}

	boolean tailWags() throws Exception {
		final int frame = tail().getFrame();
		return waitFor(new Host.Condition() {
			public boolean holds() throws Exception {
				return tail().getFrame() != frame;
			}
		});
	}

	@Test
	public void startPaintsMainMenuWithBannerAndRunsLoop() throws Exception {
		assertTrue(view() instanceof MainMenu);
		assertEquals(0x8040C0, pixel(20, 20)); // About
		assertEquals(0x3060C0, pixel(60, 20)); // Help
		assertEquals(0xC03030, pixel(220, 20)); // Exit
		assertEquals(0x30A030, pixel(120, 45)); // Play
		// The banner settles at the full 240 width with its top at 280, across the bottom 40 rows,
		// and a pixel there then differs from one in the menu.
		final Sprite banner = (Sprite) get(canvas, "banner");
		assertTrue(waitFor(new Host.Condition() {
			public boolean holds() {
				return banner.getWidth() == 240 && banner.getY() == 280;
			}
		}));
		assertTrue(pixel(120, 300) != pixel(120, 200));
		assertTrue(loopRuns());
	}

	@Test
	public void playOpensPetScreenWhereDogIdles() throws Exception {
		// The Play button is at 120,45, and the pet screen is the Game view itself.
		tap(120, 45);
		assertSame(game(), view());
		assertEquals(0x404040, pixel(15, 50)); // pause button
		assertEquals(0xE04040, pixel(30, 20)); // first action button
		assertEquals(0xC040C0, pixel(210, 260)); // last action button
		assertEquals(Dog.DOG_WAIT, dog().getCurrentState());
		final int head = dog().getFrame();
		assertTrue(tailWags());
		assertTrue(waitFor(new Host.Condition() {
			public boolean holds() throws Exception {
				return dog().getFrame() != head;
			}
		}));
	}

	@Test
	public void eachActionAnimatesPlaysItsSoundAndRestsTheButtons() throws Exception {
		tap(120, 45);
		// Each row pairs a button position with the dog and tail states its tap must set; the top
		// row is at y 20 and the bottom row at y 260.
		int[][] actions = { // x, y, dog state, tail state
				{30, 20, Dog.DOG_TAIL, Tail.DOG_TAIL}, {90, 20, Dog.DOG_BARK, Tail.DOG_BARK},
				{150, 20, Dog.DOG_PLAY_BONE, Tail.DOG_PLAY}, {210, 20, Dog.DOG_CLOTHES, Tail.DOG_CLOTHES},
				{30, 260, Dog.DOG_CRY, Tail.DOG_CRY}, {90, 260, Dog.DOG_PENA, Tail.DOG_WAIT},
				{150, 260, Dog.DOG_TAKE_SHOWER, Tail.DOG_WAIT}, {210, 260, Dog.DOG_PLAY_STICK, Tail.DOG_PLAY}};
		Object previous = null;
		for (int i = 0; i < actions.length; i++) {
			tap(actions[i][0], actions[i][1]);
			assertEquals(actions[i][2], dog().getCurrentState());
			assertEquals(actions[i][3], tail().getCurrentState());
			// The host's player plays through a Java Sound clip, open until the player is closed.
			Object sample = get(get(AudioManager.getInstance(), "sample"), "clip");
			// Each action gets a new open clip, and the previous action's clip is closed, because
			// playSample closes the last sample first.
			assertTrue(sample != previous && ((Clip) sample).isOpen());
			assertTrue(previous == null || !((Clip) previous).isOpen());
			previous = sample;
			// While an action runs, all eight buttons are disabled.
			for (int b = 0; b < ACTIONS.length; b++) {
				assertFalse(((NewButton) get(game(), ACTIONS[b])).isEnabled());
			}
			if (actions[i][2] == Dog.DOG_CLOTHES) {
				assertTrue(dog().getClothesState().isVisible());
			}
			assertEquals(actions[i][2] == Dog.DOG_TAKE_SHOWER, dog().getShowerState().isVisible());
			assertEquals(actions[i][2] == Dog.DOG_PENA, pixel(dog().getX() + 40, dog().getY() + 40) == 0xF0F0F0);
			// The next button, wrapping from the last row to the first, is tapped while disabled
			// and must leave the state unchanged.
			tap(actions[(i + 1) % 8][0], actions[(i + 1) % 8][1]);
			assertEquals(actions[i][2], dog().getCurrentState());
			// The action is over when the dog is back in DOG_WAIT and the last button is enabled
			// again; the tail must then be waiting too.
			assertTrue(waitFor(new Host.Condition() {
				public boolean holds() throws Exception {
					return dog().getCurrentState() == Dog.DOG_WAIT
							&& ((NewButton) get(game(), ACTIONS[7])).isEnabled();
				}
			}));
			assertEquals(Tail.DOG_WAIT, tail().getCurrentState());
		}
	}

	@Test
	public void pauseMenuFreezesThePetThenResumesOrGoesToMenu() throws Exception {
		tap(120, 45);
		tap(15, 50);
		assertTrue(view() instanceof PauseMenu);
		assertTrue(game().pause);
		int head = dog().getFrame(), wag = tail().getFrame();
		// For 1.2 seconds of pause, neither the head frame nor the tail frame may move.
		Thread.sleep(1200);
		assertEquals(head, dog().getFrame());
		assertEquals(wag, tail().getFrame());
		tap(155, 155); // Play
		assertSame(game(), view());
		assertTrue(tailWags());
		tap(15, 50);
		tap(85, 155); // Menu
		assertTrue(view() instanceof MainMenu);
	}

	@Test
	public void aboutShowsNameVersionDeveloperAndFeedback() throws Exception {
		tap(20, 20);
		assertTrue(view() instanceof AboutView);
		assertEquals("Pet Dog", get(AboutView.class, "appName"));
		assertEquals(" v 1.0.0", get(AboutView.class, "versionText"));
		assertEquals("Developed by Example Studio", get(AboutView.class, "developerText"));
		assertEquals("Feedback and ideas:", get(AboutView.class, "feedbackText"));
		assertEquals(0, pixel(46, 66)); // the name's first letter, in black
		tap(210, 15);
		assertTrue(view() instanceof MainMenu);
	}

	@Test
	public void helpShowsTitleAndHelpTextWrappedInItsArea() throws Exception {
		tap(60, 20);
		assertTrue(view() instanceof HelpView);
		assertEquals("Pet Dog", get(view(), "appName"));
		TextArea text = (TextArea) get(view(), "textField");
		Vector lines = (Vector) get(text, "lines");
		Font font = (Font) get(text, "font");
		StringBuffer words = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			// Every line fits the 180-pixel width, and joining the lines with spaces gives back
			// the start of the help text.
			assertTrue(font.stringWidth((String) lines.elementAt(i)) <= 180);
			words.append(lines.elementAt(i)).append(' ');
		}
		assertTrue(words.toString().startsWith("Look after your dog with the eight buttons. Top row:"));
		assertTrue(lines.size() > 8);
		tap(210, 17);
		assertTrue(view() instanceof MainMenu);
	}

	@Test
	public void backCommandPausesResumesAndReturnsToMenu() throws Exception {
		tap(120, 45);
		// In the game, Back opens the pause menu and a second Back resumes; in About and Help it
		// returns to the main menu.
		canvas.commandAction(canvas.backCommand, canvas);
		assertTrue(view() instanceof PauseMenu);
		assertTrue(game().pause);
		canvas.commandAction(canvas.backCommand, canvas);
		assertSame(game(), view());
		assertFalse(game().pause);
		canvas.handleEvent(ActivityCanvas.EVENT_SHOWABOUT);
		canvas.commandAction(canvas.backCommand, canvas);
		assertTrue(view() instanceof MainMenu);
		canvas.handleEvent(ActivityCanvas.EVENT_SHOWHELP);
		canvas.commandAction(canvas.backCommand, canvas);
		assertTrue(view() instanceof MainMenu);
	}

	@Test
	public void hidingPausesTheLoopAndShowingComesBackOnPauseMenu() throws Exception {
		tap(120, 45);
		// Hiding must pause the game and park the loop thread, and showing again comes back on the
		// pause menu.
		canvas.hideNotify();
		assertTrue(game().pause);
		assertTrue(loopWaits());
		canvas.showNotify();
		assertTrue(view() instanceof PauseMenu);
		assertTrue(loopRuns());
		// Shown again while the loop stands between its pause check and wait().
		canvas.hideNotify();
		// The test holds the loop thread object's monitor, and the condition holds once that
		// thread is blocked on a lock owned by this test thread; showNotify then runs before the
		// loop can go on.
		synchronized (loop()) {
			assertTrue(waitFor(new Host.Condition() {
				public boolean holds() throws Exception {
					return ManagementFactory.getThreadMXBean().getThreadInfo(loop().getId())
							.getLockOwnerId() == Thread.currentThread().getId();
				}
			}));
			canvas.showNotify();
		}
		// The show that came in while the loop was blocked must not be lost, so the loop has to
		// draw frames again.
		assertTrue(loopRuns());
	}

	@Test
	public void bannerTapOpensItsLinkAndPausesTheLoop() throws Exception {
		final Vector messages = new Vector();
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable e) {
				messages.addElement(text);
			}
		});
		tap(120, 300);
		assertTrue(waitFor(new Host.Condition() {
			public boolean holds() {
				// The Vector's string starts with a bracket, so any collected text that contains
				// the link gives an index above 0.
				return messages.toString().indexOf("http://example.com/banner-") > 0;
			}
		}));
		// Opening the link parks the loop, and showNotify brings it back before the banner checks.
		assertTrue(loopWaits());
		canvas.showNotify();
		Sprite banner = (Sprite) get(canvas, "banner");
		Ad.getInstance().setEnabled(false);
		assertFalse(banner.isVisible());
		Ad.getInstance().setEnabled(true);
		assertTrue(banner.isVisible());
	}

	@Test
	public void soundChangeFlipsTheSoundFlag() throws Exception {
		// Two SOUND_CHANGE events flip the flag off and back on, so sound is expected to be on at
		// the start.
		canvas.handleEvent(ActivityCanvas.SOUND_CHANGE);
		assertFalse(canvas.sound);
		canvas.handleEvent(ActivityCanvas.SOUND_CHANGE);
		assertTrue(canvas.sound);
	}
}
