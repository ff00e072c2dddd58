/*
 * Tests Fade through the alpha it sets with glColor4f. It covers a full fade in and out together
 * with its flags, and the low-life warning pulse, whose strength and speed depend on the player's
 * life.
 */
package jp.brilavia.android.sakusaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FadeTest {
	private float alpha = -1;
	/** A GL that keeps the alpha of the last colour set, which is what the tint quads show. */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (p, m, a) -> {
				// Only glColor4f is recorded; every other GL call does nothing and returns null.
				if (m.getName().equals("glColor4f")) {
					alpha = (Float) a[3];
				}
				return null;
			});
	private final Fade fade = new Fade();

	@Before
	public void setUp() {
		fade.initialize();
	}

	@After
	public void tearDown() {
		fade.initialize();
		Player.m_nLife = 0;
	}

	@Test
	public void fadeInReportsFullOnceThenFadeOutClearsBothFlags() {
		Fade.m_bFadeIn = true;
		int calls = 1;
		while (!fade.fadeIn()) {
			assertTrue(++calls <= 30);
		}
		// Needing 25 to 30 calls fits a step of 0.04, since 25 × 0.04 = 1.
		assertTrue(calls >= 25);
		fade.draw(gl);
		assertEquals(1f, alpha, 0f);
		assertFalse(Fade.m_bFadeIn);
		assertTrue(Fade.m_bFadeOut);
		calls = 1;
		while (!fade.fadeOut()) {
			assertTrue(Fade.m_bFadeOut);
			assertTrue(++calls <= 30);
		}
		assertTrue(calls >= 25);
		fade.draw(gl);
		assertEquals(0f, alpha, 0f);
		assertFalse(Fade.m_bFadeIn || Fade.m_bFadeOut);
		// the step is put back, so the next fade-in rises again
		assertFalse(fade.fadeIn());
		fade.draw(gl);
		assertEquals(0.04f, alpha, 1e-6f);
	}

	@Test
	public void lowLifePulseIsStrongerAndFasterTheLowerTheLife() {
		// Life below 1000 pulses by 0.06 per update up to 0.6, reached after 10 updates. From 1000
		// to 2999 it pulses by 0.04 up to 0.4, at 3000 by 0.02 up to 0.2, and at 4001 there is no
		// pulse.
		assertPulse(999, 0.06f, 0.6f);
		assertPulse(1000, 0.04f, 0.4f);
		assertPulse(2999, 0.04f, 0.4f);
		assertPulse(3000, 0.02f, 0.2f);
		assertPulse(4001, 0f, 0f);
	}

	private void assertPulse(int life, float step, float peak) {
		fade.initialize();
		Player.m_nLife = life;
		float max = 0;
		boolean fellAgain = false;
		for (int i = 0; i < 60; i++) {
			fade.update();
			fade.drawEmergency(gl);
			if (i == 0) {
				assertEquals("step at " + life, step, alpha, 1e-5f);
			}
			// Within 60 updates the alpha must drop below its running peak, which shows that it
			// turns back down rather than holding at the top.
			fellAgain |= alpha < max;
			max = Math.max(max, alpha);
		}
		assertEquals("peak at " + life, peak, max, 1e-5f);
		assertTrue(peak == 0 || fellAgain);
	}
}
