/*
 * Drives Bg through its background changes with the player's speed at 3 and the enemy base speed
 * at 2. These are statics, so they are set before each test and reset after it. The tests check
 * when the first change comes, how the textures and the stage counter follow, and how the enemy
 * speed rises with stages and level.
 */
package jp.brilavia.android.sakusaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BgTest {
	@Before
	public void setUp() {
		Player.m_fSpeed = 3;
		Enemy.m_fDefaultSpeed = 2;
	}

	@After
	public void tearDown() {
		GameView.nLevel = 0;
		Player.m_fSpeed = 3;
		Enemy.m_fDefaultSpeed = 0;
	}

	private static Bg bg(int level) {
		GameView.nLevel = level;
		Bg bg = new Bg(3);
		bg.initialize();
		return bg;
	}

	/** Updates until the background changes; returns how many updates that took. */
	private static int untilChange(Bg bg) {
		int n = 0;
		for (int stage = bg.m_nStageCnt; bg.m_nStageCnt == stage; n++) {
			// Caps the wait at 2000 updates, so a Bg that never changes fails the test instead of
			// looping forever.
			assertTrue(n < 2000);
			bg.update();
		}
		return n;
	}

	@Test
	public void changeComesOnTheFirstWrapAfterChangeTimeAndCyclesInOrder() {
		Bg bg = bg(0);
		// strip 1 wraps after 160 updates (477 scrolled) and again after 480 (1437 scrolled)
		assertEquals(480, untilChange(bg));
		assertTrue(bg.m_bChange);
		assertEquals(1, bg.m_nBgCnt);
		assertEquals(2, bg.m_nTexIdBg1);
		assertEquals(1, bg.m_nTexIdBg2);
		while (bg.m_nTexIdBg2 == 1) {
			bg.update();
		}
		assertEquals(3, bg.m_nTexIdBg2);
		assertEquals(3, bg.m_nTimeCnt);
		while (bg.m_bChange) {
			bg.update();
		}
		for (int stage = 2; stage <= 18; stage++) {
			untilChange(bg);
			assertEquals(stage % 3, bg.m_nBgCnt);
			// The speed rises by 0.2 every third stage and stops after five rises: stage 9 gives
			// 2.6, and stage 15 and later give 3.0.
			assertEquals(2 + 0.2f * Math.min(stage / 3, 5), Enemy.m_fDefaultSpeed, 1e-4f);
		}
	}

	@Test
	public void levelTwoPicksTheNextBackgroundAtRandom() {
		Bg bg = bg(2);
		assertEquals(2, bg.m_nBgCnt);
		boolean offCycle = false;
		for (int stage = 1; stage <= 30; stage++) {
			int before = bg.m_nBgCnt;
			untilChange(bg);
			assertTrue(bg.m_nBgCnt >= 0 && bg.m_nBgCnt < 3);
			assertEquals(bg.m_nBgCnt * 2, bg.m_nTexIdBg1);
			offCycle |= bg.m_nBgCnt != (before + 1) % 3;
		}
		assertTrue(offCycle);
		// At level 2 each rise is 0.6, so after 30 stages the cap of five rises gives 2 + 3 = 5.
		assertEquals(2 + 0.6f * 5, Enemy.m_fDefaultSpeed, 1e-4f);
	}
}
