/*
 * Checks start-up as the host runs it. The splash hands over to PinponActivity and closes. The
 * game then opens on the title, writes a zeroed score file, loads its textures, draws frames and
 * plays the title music.
 */
package jp.brilavia.android.sakusaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Test
	public void splashStartsTheGame() {
		Host host = new Host();
		Intent next = host.splash();
		assertEquals(PinponActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(host.logo.get().isFinishing());
	}

	@Test
	public void gameStartsOnTheTitleWithItsMusic() throws Exception {
		Host host = new Host();
		File scores = host.launch().getFileStreamPath("Pinpon_Data.txt");
		assertTrue(host.game.game instanceof TitleView);
		// With no saved file yet, launching writes four zero high scores.
		assertEquals("0,0,0,0", new String(Files.readAllBytes(scores.toPath())));
		assertTrue(host.device.textures > 200);
		host.frames(3);
		assertTrue(host.device.draws > 0);
		assertEquals(R.raw.bgm_karakri, host.game.nowBGMID);
		assertTrue(host.game.soundPlayer.mpHashMap.get(R.raw.bgm_karakri).isPlaying());
	}
}
