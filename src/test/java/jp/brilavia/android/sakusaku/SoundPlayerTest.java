/*
 * Tests SoundPlayer's music and effect channels on Robolectric media players. Every source reports
 * a 1000 ms duration, so advancing the looper with later() moves playback on and can run a sound
 * to its end. bSound is static and is restored after each test.
 */
package jp.brilavia.android.sakusaku;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {
	private final SoundPlayer sound = new SoundPlayer();

	@Before
	public void setUp() {
		SoundPlayer.bSound = true;
		// MediaInfo(1000, 0): a duration of 1000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		sound.initializeSoundPlayer(RuntimeEnvironment.getApplication(), 4);
	}

	@After
	public void tearDown() {
		SoundPlayer.bSound = true;
	}

	private MediaPlayer player(int id) {
		return sound.mpHashMap.get(id);
	}

	private static void later(int ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	@Test
	public void bgmIsNeitherRestartedNorSwitchedWhilePlaying() {
		// playBGM returns true only when it starts a track; while one plays, the same or another
		// track is refused and the first keeps its position. After stopBGM a new track starts.
		assertTrue(sound.playBGM(R.raw.bgm_karakri, true));
		later(200);
		assertFalse(sound.playBGM(R.raw.bgm_karakri, true));
		assertFalse(sound.playBGM(R.raw.bgm_kinoko, true));
		assertTrue(player(R.raw.bgm_karakri).getCurrentPosition() >= 200);
		assertFalse(player(R.raw.bgm_kinoko).isPlaying());
		assertTrue(sound.stopBGM());
		assertTrue(sound.playBGM(R.raw.bgm_kinoko, true));
		assertTrue(player(R.raw.bgm_kinoko).isPlaying());
		assertFalse(player(R.raw.bgm_karakri).isPlaying());
	}

	@Test
	public void effectRestartsOnItsChannelAndBusyChannelsDropASound() {
		// Repeating an effect restarts it (position back under 200) on its own channel. se_pon and
		// se_go take the remaining channels, so se_gong is refused. After 1000 ms those effects
		// have ended and se_gong plays.
		assertTrue(sound.playSE(R.raw.se_pin));
		later(200);
		assertTrue(sound.playSE(R.raw.se_pin));
		later(0);
		assertTrue(player(R.raw.se_pin).isPlaying());
		assertTrue(player(R.raw.se_pin).getCurrentPosition() < 200);
		// three effect channels: the repeat took none of them
		assertTrue(sound.playSE(R.raw.se_pon));
		assertTrue(sound.playSE(R.raw.se_go));
		assertFalse(sound.playSE(R.raw.se_gong));
		assertFalse(player(R.raw.se_gong).isPlaying());
		later(1000);
		assertTrue(sound.playSE(R.raw.se_gong));
		assertTrue(player(R.raw.se_gong).isPlaying());
	}

	@Test
	public void soundOffStartsNothing() {
		// With sound off, both calls still return true but no player starts; turning it back on
		// plays normally.
		SoundPlayer.bSound = false;
		assertTrue(sound.playBGM(R.raw.bgm_karakri, true));
		assertTrue(sound.playSE(R.raw.se_pin));
		for (MediaPlayer p : sound.mpHashMap.values()) {
			assertFalse(p.isPlaying());
		}
		SoundPlayer.bSound = true;
		assertTrue(sound.playBGM(R.raw.bgm_karakri, true));
		assertTrue(player(R.raw.bgm_karakri).isPlaying());
	}
}
