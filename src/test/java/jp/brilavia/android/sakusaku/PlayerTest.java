/*
 * Unit tests of Player's combo bonus, life cap, stun recovery and tilt steering, calling its
 * methods directly. setUp launches a Host first so the sound player exists. These tests write
 * Player's and Score's static fields, and tearDown resets them along with the steering mode so
 * later tests start clean.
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
public class PlayerTest {
	private Host host;
	private Player player;

	@Before
	public void setUp() {
		host = new Host();
		host.launch();
		player = new Player(150, 130);
		player.initialize();
		Score.m_nScore = 0;
	}

	@After
	public void tearDown() {
		player.initialize();
		Score.m_nScore = 0;
		Player.PLAYER_MOVE_KATAMUKI = false;
	}

	@Test
	public void combosOfTenTwentyThirtyAddTheirBonus() {
		// Running scores after the 10th, 20th, 30th and 40th combo. The bonuses are 1000, 3000,
		// 5000 and 5000, and the nine combos in between add nothing.
		int[] total = { 1000, 4000, 9000, 14000 };
		for (int k = 0; k < total.length; k++) {
			for (int i = 0; i < 9; i++) {
				player.AddCombo(1);
			}
			assertEquals(k == 0 ? 0 : total[k - 1], Score.m_nScore);
			player.AddCombo(1);
			assertEquals(total[k], Score.m_nScore);
		}
		// The bonuses also play se_power12.
		assertTrue(PinponActivity.soundPlayer.mpHashMap.get(R.raw.se_power12).isPlaying());
	}

	@Test
	public void addlifeIsCappedAtTenThousand() {
		Player.m_nLife = 5000;
		// 5000 + 300 gives 5300. 9800 + 300 would be 10100 but stops at 10000.
		player.Addlife(300);
		assertEquals(5300, Player.m_nLife);
		Player.m_nLife = 9800;
		player.Addlife(300);
		assertEquals(10000, Player.m_nLife);
	}

	@Test
	public void stunnedPlayerGetsTheDefaultSpeedBack() {
		// At speed 0 the speed stays 0 for 15 updates and is back to the default on the 16th. At
		// 1.2 it holds for 30 updates and is restored on the 31st.
		Player.m_fDefaultSpeed = 2.5f;
		Player.m_fSpeed = 0;
		Player.m_nNotAction = 0;
		update(15);
		assertEquals(0f, Player.m_fSpeed, 0f);
		update(1);
		assertEquals(2.5f, Player.m_fSpeed, 0f);
		Player.m_fSpeed = 1.2f;
		update(30);
		assertEquals(1.2f, Player.m_fSpeed, 0f);
		update(1);
		assertEquals(2.5f, Player.m_fSpeed, 0f);
	}

	@Test
	public void tiltSteersFromThePitchAtStartAndStaysOnTheStreet() {
		Player.PLAYER_MOVE_KATAMUKI = true;
		// The pitch at initialize() is the reference, here -40. Rolling to -90 for 60 updates
		// moves x to 242 while y stays 130. A pitch of -30, 10 degrees off the reference, moves y
		// by 2 in one update. Tilting the other way for 60 updates ends at 78, 40.
		host.tilt(0, -40);	// held up at 40 degrees when play starts
		player.initialize();
		host.tilt(-90, -40);
		update(60);
		assertEquals(242, player.m_fDstX, 0);
		assertEquals(130, player.m_fDstY, 0);
		host.tilt(0, -30);
		update(1);
		assertEquals(132, player.m_fDstY, 0);
		host.tilt(90, -90);
		update(60);
		assertEquals(78, player.m_fDstX, 0);
		assertEquals(40, player.m_fDstY, 0);
	}

	private void update(int n) {
		for (int i = 0; i < n; i++) {
			player.update();
		}
	}
}
