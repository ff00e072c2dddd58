/*
 * Hit-tests the result screen's tap areas in the 320x480 layout, where y grows upward. result()
 * enters the result of a hard run whose best is 1000, so a score below 1000 gives the normal
 * layout and one above it gives the high-score layout. tap() resets the fade flag and the state
 * before each tap so every tap is judged on its own. It returns "state N" when a fade began, the
 * shared intent's action when a chooser was started, and "none" otherwise. shared keeps the last
 * shared intent for text checks.
 */
package jp.brilavia.android.sakusaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultViewTest {
	private Host host;
	private Intent shared;

	@Before
	public void setUp() {
		host = new Host();
		host.launch();
	}

	@After
	public void tearDown() {
		// Fade.m_bFadeIn is static, so it is cleared for the tests that follow.
		Fade.m_bFadeIn = false;
	}

	/** Enters the result of a hard run with best 1000 and waits out the first 10 frames. */
	private void result(int score) {
		GameView.nLevel = 2;
		Score.m_HighScore[2] = 1000;
		Score.m_nScore = score;
		// Both the activity's screen object and the static state are set to result.
		host.game.changeGameState(PinponActivity.GAMESTATE_RESULT);
		PinponActivity.setGameState(PinponActivity.GAMESTATE_RESULT);
		host.frames(11);
	}

	/** Taps a point of the 320x480 layout (y upward) and says what the tap started. */
	private String tap(float x, float y) {
		Fade.m_bFadeIn = false;
		PinponActivity.setGameState(PinponActivity.GAMESTATE_RESULT);
		// Converts the layout's upward y to the host's downward y.
		host.tap(x, 480 - y);
		Intent chooser = shadowOf(host.game).getNextStartedActivity();
		if (chooser != null) {
			shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			return shared.getAction();
		}
		return Fade.m_bFadeIn ? "state " + PinponActivity.gameState : "none";
	}

	@Test
	public void normalLayoutAreas() {
		result(500);
		// 500 is below 1000, so this is the normal layout: y 265 fades to state 3, 200 shares, 135
		// fades to state 0 and 82 views the page; (250, 85) and (60, 100) hit nothing.
		assertEquals("state 3", tap(60, 265));
		assertEquals(Intent.ACTION_SEND, tap(60, 200));
		assertEquals("state 0", tap(60, 135));
		assertEquals(Intent.ACTION_VIEW, tap(60, 82));
		assertEquals("none", tap(250, 85));
		assertEquals("none", tap(60, 100));
	}

	@Test
	public void highScoreLayoutAreasWithShareAtX187() {
		// 1500 beats 1000, so this is the high-score layout: y 265 hits nothing, and share moves
		// to y 85 from x 187, with 186 just outside.
		result(1500);
		assertEquals("none", tap(60, 265));
		assertEquals("state 3", tap(60, 205));
		assertEquals("state 0", tap(60, 135));
		assertEquals(Intent.ACTION_VIEW, tap(60, 82));
		assertEquals("none", tap(186, 85));
		assertEquals(Intent.ACTION_SEND, tap(187, 85));
		String text = shared.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains(host.game.getText(R.string.hard) + "1500"));
	}

	@Test
	public void shareWithNoAppLeavesTheScreenAsItIs() {
		result(500);
		// With checkActivities on, starting an activity nothing resolves throws; the tap must then
		// start nothing and leave the same screen and state.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		GameState screen = host.game.game;
		assertEquals("none", tap(60, 200));
		assertSame(screen, host.game.game);
		assertEquals(PinponActivity.GAMESTATE_RESULT, PinponActivity.gameState);
	}
}
