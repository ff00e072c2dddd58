/*
 * Tests the select screen on its own, entering it directly with changeGameState and setGameState.
 * tap() converts layout coordinates, with y growing upward, into host taps. A plate tap sets
 * GameView.nLevel, moves the marker m_fPosY to the plate's y and plays se_ketei once. GO starts a
 * fade only after a pick.
 */
package jp.brilavia.android.sakusaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectViewTest {
	private Host host;
	private SelectView select;

	@Before
	public void setUp() {
		host = new Host();
		host.launch();
		enter();
	}

	@After
	public void tearDown() {
		Fade.m_bFadeIn = false;
	}

	private void enter() {
		// Tests read Fade.m_bFadeIn to see whether GO started a transition, so it must begin
		// false.
		Fade.m_bFadeIn = false;
		host.game.changeGameState(PinponActivity.GAMESTATE_SELECT);
		PinponActivity.setGameState(PinponActivity.GAMESTATE_SELECT);
		select = (SelectView) host.game.game;
	}

	/** A tap at a point of the 320x480 layout (y growing upward). */
	private void tap(float x, float y) {
		host.tap(x, 480 - y);
	}

	private static boolean playing(int id) {
		return PinponActivity.soundPlayer.mpHashMap.get(id).isPlaying();
	}

	@Test
	public void eachPlateSetsItsLevelWithOneSound() {
		// plate centre y (also where the player stands) and level: hard, normal, easy, special
		int[][] plates = { { 160, 2 }, { 230, 1 }, { 300, 0 }, { 90, 3 } };
		for (int[] plate : plates) {
			tap(100, plate[0]);
			assertEquals(plate[1], GameView.nLevel);
			assertEquals(plate[0], select.m_fPosY, 0f);
			assertTrue(playing(R.raw.se_ketei));
			// Stopped so the next check can see that a repeat tap on the same plate plays nothing.
			PinponActivity.soundPlayer.stopSE(R.raw.se_ketei);
			tap(100, plate[0]);
			assertFalse(playing(R.raw.se_ketei));
		}
		// A tap at y 400 also selects level 3 and moves the marker there.
		tap(100, 400);
		assertEquals(3, GameView.nLevel);
		assertEquals(400, select.m_fPosY, 0f);
		assertTrue(playing(R.raw.se_ketei));
	}

	@Test
	public void goStartsOnlyAfterAPick() {
		// GO before any pick: no fade, the state stays 1 and no se_pinpon plays.
		tap(275, 145);
		assertFalse(Fade.m_bFadeIn);
		assertEquals(1, PinponActivity.gameState);
		assertFalse(playing(R.raw.se_pinpon));
		tap(100, 230);
		tap(275, 145);
		assertTrue(Fade.m_bFadeIn);
		assertEquals(3, PinponActivity.gameState);
		assertEquals(1, GameView.nLevel);
		assertTrue(playing(R.raw.se_pinpon));
		// Level 3 then GO goes to state 2, which after 30 frames is the tutorial.
		enter();
		tap(100, 400);
		tap(275, 145);
		assertTrue(Fade.m_bFadeIn);
		assertEquals(2, PinponActivity.gameState);
		host.frames(30);
		assertTrue(host.game.game instanceof TutorialView);
	}
}
