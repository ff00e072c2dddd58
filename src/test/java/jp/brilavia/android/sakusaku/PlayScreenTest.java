package jp.brilavia.android.sakusaku;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/** The play screen and the tutorial, which plays like it. */
@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {
	/**
	 * Tap point of the tutorial's next button, in the host's tap coordinates (y grows downward).
	 */
	private static final int NEXT_X = 150, NEXT_Y = 395;
	/**
	 * The play screen's button row: pause, restart and sound share y 400.
	 */
	private static final int PAUSE_X = 40, RESTART_X = 230, SOUND_X = 280, BUTTONS_Y = 400;

	@Test
	public void tutorialRunsItsStepsAndPanelsBackToSelect() throws Exception {
		Host host = select();
		host.tap(100, 75);	// Tutorial plate
		host.tap(275, 335);	// GO
		// After 100 frames the next frame must draw the second move panel.
		host.frames(100);
		int[] panel = TutorialView.m_nTexIdExplanation;
		assertTrue(shows(host, panel[TutorialView.EXPLANATION_MOVE2]));
		host.tap(NEXT_X, NEXT_Y);
		// Four centre taps, after which the next frame must draw the PINPON panel.
		for (int i = 0; i < 4; i++) {
			host.tap(160, 240);
		}
		assertTrue(shows(host, panel[TutorialView.EXPLANATION_PINPON]));
		host.tap(NEXT_X, NEXT_Y);
		// One house is pressed through two panels, and its ring count ends at 3.
		Interphone house = lowestBell(host);
		assertTrue(pressUntil(host, house, panel[TutorialView.EXPLANATION_TENSION]));
		host.tap(NEXT_X, NEXT_Y);
		assertTrue(pressUntil(host, house, panel[TutorialView.EXPLANATION_ENEMY]));
		assertEquals(3, house.m_nPinponCnt);
		assertTrue(shows(host, TutorialView.m_nTexIdStep[TutorialView.STEP_3]));
		host.tap(NEXT_X, NEXT_Y);
		assertTrue(shows(host, panel[TutorialView.EXPLANATION_OBSTACLE]));
		host.tap(NEXT_X, NEXT_Y);
		// The obstacle part needs 350 frames before the conclusion panel, and 61 more before the
		// next tap returns to select.
		host.frames(350);
		assertTrue(shows(host, panel[TutorialView.EXPLANATION_CONCLUSION]));
		host.frames(61);
		host.tap(NEXT_X, NEXT_Y);
		assertTrue(host.game.game instanceof SelectView);
	}

	@Test
	public void tutorialStepOneEndsInTiltModeToo() {
		Host host = select();
		// Menu item 100 opens the dialog answered here with the neutral button; the same tutorial
		// taps must then still reach the PINPON panel.
		host.menu();
		host.pick(100);
		Host.dialog(BUTTON_NEUTRAL);	// 傾き
		host.tap(100, 75);
		host.tap(275, 335);
		host.frames(100);
		host.tap(NEXT_X, NEXT_Y);
		for (int i = 0; i < 4; i++) {
			host.tap(160, 240);
		}
		assertTrue(shows(host, TutorialView.m_nTexIdExplanation[TutorialView.EXPLANATION_PINPON]));
	}

	@Test
	public void bellsScoreComboAndHealUntilTheFuseBurnsOutToTheResult() throws Exception {
		Host host = playing();
		// The countdown run by playing() drew every count image.
		for (int count : StartCount.m_nTexId) {
			assertTrue(host.device.drawnTextures.contains(count));
		}
		int rings = 0;
		boolean bonus = false;
		// Up to 300 frames. Each frame touches the lowest bell, with x shifted by 32 and y flipped
		// as 448 - m_fPosY. A score step of exactly 100 is a ring, and a single frame adding 1100
		// is a ring plus the ten-ring bonus.
		for (int i = 0; i < 300 && !bonus; i++) {
			Interphone bell = lowestBell(host);
			if (bell != null) {
				host.touch(MotionEvent.ACTION_DOWN, bell.m_fPosX + 32, 448 - bell.m_fPosY);
			}
			int score = Score.m_nScore, life = Player.m_nLife;
			host.frames(1);
			// Only the first ring is checked: over that frame life drains 10 and heals 300, so it
			// rises by 290.
			if (Score.m_nScore - score == 100 && rings++ == 0) {
				assertEquals(1, PlayerState.m_nPinpon);
				assertEquals("drained 10, healed 300", life + 290, Player.m_nLife);
			}
			bonus = Score.m_nScore - score == 100 + 1000;
		}
		assertTrue("ten rings in a row give 1000 more", bonus);
		assertTrue("an enemy came out of a house", PlayerState.m_nHouse >= 1);
		// Up to 1200 frames, stopping as soon as the screen stops being GameView.
		for (int i = 0; i < 1200 && host.game.game instanceof GameView; i++) {
			host.frames(1);
		}
		assertTrue("the fuse burnt out", Player.m_nLife <= 0);
		assertTrue(host.game.game instanceof ResultView);
	}

	@Test
	public void pauseSoundAndRestartButtonsWork() {
		Host host = playing();
		MediaPlayer bgm = PinponActivity.soundPlayer.mpHashMap.get(R.raw.bgm_easy);
		host.tap(PAUSE_X, BUTTONS_Y);
		int life = Player.m_nLife;
		host.frames(10);
		assertEquals(life, Player.m_nLife);
		assertFalse(bgm.isPlaying());
		host.tap(PAUSE_X, BUTTONS_Y);
		host.frames(10);
		assertTrue(Player.m_nLife < life);
		assertTrue(bgm.isPlaying());
		host.tap(SOUND_X, BUTTONS_Y);
		assertFalse(bgm.isPlaying());
		host.tap(SOUND_X, BUTTONS_Y);
		assertTrue(bgm.isPlaying());
		// While the restart dialog is up, life and music are held. The positive answer starts a
		// new run at 10000 life, which the countdown holds for 30 frames; 120 frames later the
		// drain and the music are back.
		host.tap(RESTART_X, BUTTONS_Y);
		assertEquals("リスタートしますか？",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		life = Player.m_nLife;
		host.frames(10);
		assertEquals("play waits for the answer", life, Player.m_nLife);
		assertFalse(bgm.isPlaying());
		Host.dialog(BUTTON_POSITIVE);
		host.frames(30);
		assertEquals("a new run, held by its countdown", 10000, Player.m_nLife);
		host.frames(120);
		assertTrue(Player.m_nLife < 10000);
		assertTrue(bgm.isPlaying());
	}

	@Test
	public void measuredFrameRateIsThirty() {
		// Cleared first, so the 30 comes from this run's 40 frames.
		GameView.nFps = 0;
		Host host = playing();
		host.frames(40);
		assertEquals(30, GameView.nFps);
	}

	private static Host select() {
		Host host = new Host();
		host.launch();
		// A tap on the title, then 60 frames to reach the select screen.
		host.tap(160, 180);
		host.frames(60);
		return host;
	}

	/** Easy picked and started, with the fades and the countdown run out. */
	private static Host playing() {
		Host host = select();
		host.tap(100, 180);
		host.tap(275, 335);
		host.frames(150);
		// Life below 10000 shows the countdown is over and the drain has begun.
		assertNotEquals(10000, Player.m_nLife);
		return host;
	}

	/** Whether the next frame draws this texture. */
	private static boolean shows(Host host, int texture) {
		// Only textures added during this one frame count, not those from earlier frames.
		int from = host.device.drawnTextures.size();
		host.frames(1);
		return host.device.drawnTextures.subList(from, host.device.drawnTextures.size()).contains(texture);
	}

	/** Presses the house's bell a frame at a time (the player walks up to it) until it shows. */
	private static boolean pressUntil(Host host, Interphone house, int texture) {
		// Up to 60 frames; the touch is sent again each frame.
		for (int i = 0; i < 60; i++) {
			host.touch(MotionEvent.ACTION_DOWN, house.m_fPosX + 32, 448 - house.m_fPosY);
			if (shows(host, texture)) {
				return true;
			}
		}
		return false;
	}

	/** The screen's lowest live door bell: which side of the street it takes is random. */
	private static Interphone lowestBell(Host host) throws Exception {
		// Looks up the field on the current screen's own class, so that class must declare
		// "interphone". Returns the live bell with the smallest m_fPosY, or null when none is
		// alive.
		Field field = host.game.game.getClass().getDeclaredField("interphone");
		field.setAccessible(true);
		Interphone lowest = null;
		for (Interphone bell : (Interphone[])field.get(host.game.game)) {
			if (bell.m_bIsAlive && (lowest == null || bell.m_fPosY < lowest.m_fPosY)) {
				lowest = bell;
			}
		}
		return lowest;
	}
}
