package jp.brilavia.android.sakusaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartCountTest {
	private Host host;
	private final StartCount count = new StartCount();

	@Before
	public void setUp() {
		host = new Host();
		host.launch();
		count.initialize();
	}

	@After
	public void tearDown() {
		Fade.m_bFadeOut = false;
	}

	/** Index of the count image drawn now (0: 3, 1: 2, 2: 1, 3: GO), -1 when none. */
	private int shown() {
		List<Integer> drawn = host.device.drawnTextures;
		int before = drawn.size();
		count.draw(host.device.gl);
		for (int i = before; i < drawn.size(); i++) {
			for (int k = 0; k < 4; k++) {
				// drawn.get(i) is unboxed, so the ids are compared by value.
				if (drawn.get(i) == StartCount.m_nTexId[k]) {
					return k;
				}
			}
		}
		return -1;
	}

	private static boolean playing(int id) {
		return PinponActivity.soundPlayer.mpHashMap.get(id).isPlaying();
	}

	@Test
	public void countsThreeTwoOneGoEach22UpdatesThenStarts() {
		for (int step = 0; step < 4; step++) {
			// se_go plays only once GO is showing. After 4 * 22 = 88 updates the game starts and
			// no count image is drawn.
			assertEquals(step == 3, playing(R.raw.se_go));
			for (int i = 0; i < 22; i++) {
				assertEquals(step, shown());
				assertFalse(count.m_bGameStart);
				count.update();
			}
		}
		assertTrue(count.m_bGameStart);
		assertEquals(-1, shown());
	}

	@Test
	public void countWaitsWhileTheFadeOutRuns() {
		// With the fade-out on, 100 updates leave the count on its first image with no se_pin. The
		// first update after it clears plays se_pin, and 22 updates in all move to image 1.
		Fade.m_bFadeOut = true;
		for (int i = 0; i < 100; i++) {
			count.update();
		}
		assertEquals(0, shown());
		assertFalse(playing(R.raw.se_pin));
		Fade.m_bFadeOut = false;
		count.update();
		assertTrue(playing(R.raw.se_pin));
		for (int i = 1; i < 22; i++) {
			count.update();
		}
		assertEquals(1, shown());
	}
}
