/*
 * Tests enemies and obstacles in a launched game that is in play at level 0. It covers attack
 * values by type and level, throwing on the 300th tick, and what a hit beehive, bin and ball do.
 * Pooled objects are taken and freed first, so the test holds the very objects the next spawns
 * will reuse.
 */
package jp.brilavia.android.sakusaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnemyObstacleTest {
	private Host host;
	private GameView view;

	@Before
	public void setUp() {
		host = new Host();
		host.launch();
		GameView.nLevel = 0;
		host.game.changeGameState(PinponActivity.GAMESTATE_PLAYING);
		PinponActivity.setGameState(3);
		view = (GameView) host.game.game;
	}

	/** The next n pooled obstacles a spawn will take, left free. */
	private Obstacle[] next(int n) {
		Obstacle[] free = new Obstacle[n];
		for (int i = 0; i < n; i++) {
			// Relies on the pool handing out free slots in the same order, so freeing these makes
			// the next spawns reuse exactly these objects.
			free[i] = view.createObstacle(0, 0, 0);
		}
		for (Obstacle o : free) {
			o.m_bIsAlive = false;
		}
		return free;
	}

	@Test
	public void attackFollowsTypeAndLevel() {
		int[] base = { 400, 600, 1000, 450 };
		int[] types = { 0, 1, 2, 3, 4, 5, 6, 14 };
		float[] factor = { 1f, 0.8f, 1.4f, 0.5f, 1.6f, 1.6f, 1.2f, 1.6f };
		for (int level = 0; level < 4; level++) {
			GameView.nLevel = level;
			for (int i = 0; i < types.length; i++) {
				Enemy e = view.createEnemy(100, 200, types[i]);
				// Attack is the level's base times the type's factor, for example level 2 and type
				// 4 give 1000 × 1.6 = 1600. Each enemy is freed afterwards so the pool does not
				// fill.
				assertEquals(base[level] * factor[i], e.m_fAttack, 0.01f);
				e.m_bIsAlive = false;
			}
		}
	}

	@Test
	public void throwersThrowTheirObjectAtTheirTime300OnlyInPlay() {
		int[][] thrown = { { 0, 17 }, { 4, 18 }, { 5, 19 }, { 14, 19 }, { 1, -1 }, { 2, -1 } };
		Player.posX = 200;
		Player.posY = 100;
		for (int[] t : thrown) {
			Obstacle o = next(1)[0];
			Enemy e = view.createEnemy(120, 300, t[0]);
			// One update brings the timer to 300, the moment of throwing.
			e.m_nTime = 299;
			e.update();
			assertEquals(t[1] >= 0, o.m_bIsAlive);
			if (t[1] >= 0) {
				assertEquals(t[1], o.m_nType);
				assertEquals(e.m_fPosX, o.m_fPosX, 0f);
				assertEquals(800f, o.m_fAttack, 0f);
				assertEquals(40, e.m_nTime);
				o.update();
				// The player at (200,100) is to the right of and below the enemy at (120,300), so
				// the thrown object's first step goes that way.
				assertTrue(o.m_fPosX > e.m_fPosX && o.m_fPosY < e.m_fPosY);
				o.m_bIsAlive = false;
			}
			e.m_bIsAlive = false;
		}
		PinponActivity.setGameState(4);
		Obstacle o = next(1)[0];
		Enemy e = view.createEnemy(120, 300, 0);
		e.m_nTime = 299;
		e.update();
		assertFalse(o.m_bIsAlive);
	}

	@Test
	public void hitHiveReleasesThreeBeesOnceTowardTheMiddle() {
		for (float x : new float[] { 100, 200 }) {
			Obstacle hive = view.createObstacle(0, 300, Obstacle.OBSTYPE_BEEHIVE);
			assertTrue(hive.m_fPosX == 60 || hive.m_fPosX == 256);
			hive.m_fPosX = x;
			Obstacle[] bees = next(4);
			hive.m_bHit = true;
			for (int i = 0; i < 44; i++) {
				hive.update();
			}
			assertFalse(bees[0].m_bIsAlive);
			hive.update();
			hive.update();
			for (int i = 0; i < 3; i++) {
				assertTrue(bees[i].m_bIsAlive);
				assertEquals(Obstacle.OBSTYPE_BEE, bees[i].m_nType);
				// Bees are spaced 30 apart toward the middle, x = 160: from 100 they sit at 100,
				// 130 and 160, and from 200 they sit at 200, 170 and 140.
				assertEquals(x + (x < 160 ? 30 : -30) * i, bees[i].m_fPosX, 0f);
			}
			for (int i = 0; i < 60; i++) {
				hive.update();
			}
			// Sixty more updates bring no fourth bee, so a hive releases its bees only once.
			assertFalse(bees[3].m_bIsAlive);
			hive.m_bIsAlive = false;
			for (Obstacle b : bees) {
				b.m_bIsAlive = false;
			}
		}
	}

	@Test
	public void hitBinDrawnOnceDropsThreeBananasOnce() {
		Obstacle bin = view.createObstacle(0, 300, Obstacle.OBSTYPE_GOMI);
		bin.m_fPosX = 200;
		Obstacle[] bananas = next(4);
		bin.m_bHit = true;
		bin.update();
		assertFalse(bananas[0].m_bIsAlive);
		// A draw between two updates is what lets the bin drop its bananas, which land at 200, 160
		// and 120.
		bin.draw(host.device.gl);
		bin.update();
		for (int i = 0; i < 3; i++) {
			assertTrue(bananas[i].m_bIsAlive);
			assertEquals(Obstacle.OBSTYPE_BANANA, bananas[i].m_nType);
			assertEquals(200 - 40 * i, bananas[i].m_fPosX, 0f);
		}
		bin.update();
		bin.draw(host.device.gl);
		bin.update();
		assertFalse(bananas[3].m_bIsAlive);
	}

	@Test
	public void hitBallBouncesBetweenTheWallsWithRadius50() {
		Obstacle ball = view.createObstacle(150, 400, Obstacle.OBSTYPE_BALL);
		ball.update();
		assertEquals(150f, ball.m_fPosX, 0f);
		assertEquals(5.5f, ball.m_fRadius, 0f);
		ball.m_bHit = true;
		// Once the ball is hit, its radius becomes 50 and x moves by 50 per update, turning back
		// at 250 and at 100.
		for (float x : new float[] { 100, 150, 200, 250, 200, 150, 100, 150 }) {
			ball.update();
			assertEquals(x, ball.m_fPosX, 0f);
			assertEquals(50f, ball.m_fRadius, 0f);
		}
		assertTrue(ball.m_bIsAlive);
	}
}
