/*
 * Builds Dog, Tail and Game directly, outside the running screens, and steps them by hand to check
 * their state rules. The shared host is started first so that images and resources load.
 */
package com.am.mydog.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.am.activity.components.NewButton;
import com.am.activity.interfaces.ActivityListener;
import com.am.mydog.Host;
import com.am.mydog.JobsTest;
import com.am.tools.ImageHelper;

import org.junit.Before;
import org.junit.Test;

/** The rules of Dog, Tail and Game's buttons that the pet's jobs rest on. */
public class GameRulesTest {
	@Before
	public void startHost() throws Exception {
		Host.canvas();
	}

	@Test
	public void dogAndTailFallBackToWaitingAfterFiveTicks() throws Exception {
		Dog dog = new Dog(ImageHelper.loadImage(R.HEAD_ANIMATION), 152, 135);
		Tail tail = new Tail(ImageHelper.loadImage(R.TAIL_ANIMATION), 90, 115);
		// The flag of 0 set before the action must be back to -1 once the dog is waiting again.
		dog.setEnableButton(0);
		dog.handleEvent(Dog.DOG_TAKE_SHOWER);
		tail.handleEvent(Tail.DOG_BARK);
		// The states hold at the check before each of the five ticks, where a tick is updateTime
		// then update on both; only after the fifth tick are both waiting.
		for (int tick = 1; tick <= 5; tick++) {
			assertEquals(Dog.DOG_TAKE_SHOWER, dog.getCurrentState());
			assertEquals(Tail.DOG_BARK, tail.getCurrentState());
			assertTrue(dog.getShowerState().isVisible());
			dog.updateTime();
			tail.updateTime();
			dog.update();
			tail.update();
		}
		assertEquals(Dog.DOG_WAIT, dog.getCurrentState());
		assertEquals(Tail.DOG_WAIT, tail.getCurrentState());
		assertEquals(-1, dog.getEnableButton());
		assertFalse(dog.getShowerState().isVisible());
	}

	@Test
	public void collarShowsSixOutfitsThenHidesThem() throws Exception {
		Dog dog = new Dog(ImageHelper.loadImage(R.HEAD_ANIMATION), 152, 135);
		// Presses one to six show outfit frames 1 to 6. The seventh press hides the outfit and
		// resets the frame to 0, and the eighth starts again at 1.
		for (int press = 1; press <= 6; press++) {
			dog.handleEvent(Dog.DOG_CLOTHES);
			assertTrue(dog.getClothesState().isVisible());
			assertEquals(press, dog.getClothesState().getFrame());
		}
		dog.handleEvent(Dog.DOG_CLOTHES);
		assertFalse(dog.getClothesState().isVisible());
		assertEquals(0, dog.getClothesState().getFrame());
		dog.handleEvent(Dog.DOG_CLOTHES);
		assertEquals(1, dog.getClothesState().getFrame());
	}

	@Test
	public void gameButtonsFollowTheDogsFlag() throws Exception {
		Game game = new Game(new ActivityListener() {
			public void handleEvent(int event) {
			}
		}, 240, 320);
		game.initResources();
		Dog dog = (Dog) Host.get(game, "dog");
		int[] flags = {0, 5, -1};
		// Flags 0 and 5 must disable all eight action buttons and -1 must enable them, while the
		// pause button stays enabled each time.
		boolean[] enabled = {false, false, true};
		for (int f = 0; f < flags.length; f++) {
			dog.setEnableButton(flags[f]);
			game.checkEnableButton();
			for (int b = 0; b < JobsTest.ACTIONS.length; b++) {
				assertEquals(enabled[f], ((NewButton) Host.get(game, JobsTest.ACTIONS[b])).isEnabled());
			}
			assertTrue(((NewButton) Host.get(game, "buttonPause")).isEnabled());
		}
	}
}
