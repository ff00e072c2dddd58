/*
 * Checks the circle tests of ActorBase on the boundary: every hit is a distance of exactly 5 with
 * radii 2 and 3, so touching counts and a step of 0.1 further misses. The variants differ only in
 * which actor is first moved by half its size.
 */
package jp.brilavia.android.sakusaku;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActorBaseCollisionTest {
	/**
	 * Square actor whose size matters only where a check moves it to its centre, by 16 for a size
	 * of 32 and by 50 for a size of 100.
	 */
	private static ActorBase actor(float x, float y, float size, float radius) {
		return new ActorBase(x, y, size, size, radius, true) {
			public void draw(GL10 gl) {}
		};
	}

	@Test
	public void plainCheckUsesBothOriginsAndTouchingHits() {
		ActorBase a = actor(0, 0, 32, 2);
		assertTrue(a.checkCollision(actor(3, 4, 32, 3)));
		assertTrue(actor(3, 4, 32, 3).checkCollision(a));
		assertFalse(a.checkCollision(actor(3, 4.1f, 32, 3)));
	}

	@Test
	public void extCenterShiftsOnlyThisActorToItsCenter() {
		ActorBase a = actor(10, 10, 32, 2);
		assertTrue(a.checkCollisionExt_Center(actor(29, 30, 100, 3)));
		assertFalse(a.checkCollisionExt_Center(actor(29, 30.1f, 100, 3)));
		// (13,14) is 5 from this actor's raw origin, so its miss shows that this actor really was
		// moved to (26,26).
		assertFalse(a.checkCollisionExt_Center(actor(13, 14, 100, 3)));
	}

	@Test
	public void centerExtShiftsOnlyTheOtherActor() {
		ActorBase a = actor(26, 26, 32, 2);
		assertTrue(a.checkCollisionCenter_Ext(actor(13, 14, 32, 3)));
		assertFalse(a.checkCollisionCenter_Ext(actor(13, 14.1f, 32, 3)));
		assertFalse(a.checkCollisionCenter_Ext(actor(29, 30, 32, 3)));
	}

	@Test
	public void extExtShiftsBothActors() {
		ActorBase a = actor(10, 10, 32, 2);
		// (10,10) moved by 16 and (-21,-20) moved by 50 give (26,26) and (29,30), which are 3 and
		// 4 apart, a distance of 5.
		assertTrue(a.checkCollisionExt_Ext(actor(-21, -20, 100, 3)));
		assertFalse(a.checkCollisionExt_Ext(actor(-21, -19.9f, 100, 3)));
		assertFalse(a.checkCollisionExt_Ext(actor(13, 14, 100, 3)));
	}

	@Test
	public void pointCheckCentersThisActorAndTakesThePointAsIs() {
		ActorBase a = actor(10, 10, 32, 2);
		assertTrue(a.checkCollision(29, 30, 3));
		assertFalse(a.checkCollision(29, 30.1f, 3));
		assertFalse(a.checkCollision(13, 14, 3));
	}
}
