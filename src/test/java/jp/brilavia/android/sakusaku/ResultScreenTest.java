/*
 * Tests of the result screen's saved high scores and buttons, driven through Host, and of
 * GameText.drawResult. The first test goes through menu item 100, reads the save file, follows
 * share, title, the maker's page and retry, then relaunches to see the score read back. The second
 * draws through a GL proxy that records each glyph's left edge and forwards the call to GLStandIn,
 * which records textures.
 */
package jp.brilavia.android.sakusaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import device.GLStandIn;
import jp.brilavia.android.sakusaku.text.GameText;

/** The result screen: high scores kept and saved, its buttons, and the result text it can draw. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
	private static final int LEFT_X = 60;

	@Test
	public void highScoreIsSavedSharedAndReadAgainAndButtonsLeadOn() throws Exception {
		Host host = new Host();
		host.launch();
		// Level and score are set before the pick, so 700 lands in slot 1 of the four
		// comma-separated high scores.
		GameView.nLevel = 1;
		Score.m_nScore = 700;
		host.menu();
		host.pick(100);
		assertEquals("0,700,0,0", new String(Files.readAllBytes(
				host.game.getFileStreamPath("Pinpon_Data.txt").toPath())));
		host.frames(11);	// taps are taken after the first 10 frames
		host.tap(250, 395);	// share, where the high-score layout has it
		// sent() fails unless a chooser wrapping an ACTION_SEND intent was started.
		String text = sent(host, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(host.game.getText(R.string.normal) + "700"));
		host.tap(LEFT_X, 345);	// title
		host.frames(60);
		assertTrue(host.game.game instanceof TitleView);
		host.menu();
		host.pick(100);	// 700 again: no new high score, the normal layout
		host.frames(11);
		host.tap(LEFT_X, 280);	// share, where the normal layout has it
		assertEquals(Intent.ACTION_SEND, sent(host, Intent.ACTION_SEND).getAction());
		host.tap(LEFT_X, 400);	// the maker's page
		assertEquals("http://maker.example/android/", sent(host, Intent.ACTION_VIEW).getDataString());
		host.tap(LEFT_X, 215);	// retry
		host.frames(30);
		assertTrue(host.game.game instanceof GameView);
		// Retry keeps the level that was played.
		assertEquals(1, GameView.nLevel);
		host.relaunch();
		// 700 in slot 1 after the relaunch shows the file was read back.
		assertEquals(700, Score.m_HighScore[1]);
	}

	@Test
	public void resultTextDrawsItsLabelsAndEveryDigit() {
		GLStandIn device = new GLStandIn();
		GameText text = new GameText();
		text.createText(device.gl);
		GameView.nLevel = 2;
		PlayerState.m_nPinpon = 12;
		PlayerState.m_nHouse = 3;
		Score.m_HighScore[2] = 4567;
		List<Integer> lefts = new ArrayList<>();
		// Every call is forwarded to device.gl, and glDrawTexiOES also records its x argument.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, (p, m, a) -> {
					if (m.getName().equals("glDrawTexiOES")) {
						lefts.add((Integer) a[0]);
					}
					return m.invoke(device.gl, a);
				});
		text.drawResult(gl, 320, 480);
		// Draw order is 6 labels (indices 0-5), then 12, 3, 36 and 4567. Index 9 is the first
		// digit of 36, and the sixth label sits 4 * 30 = 120 to its right, the width of the four
		// digits of 4567.
		assertEquals("P follows a total as long as the high score", lefts.get(9) + 4 * 30, (int) lefts.get(5));
		List<Integer> drawn = device.drawnTextures;
		assertEquals("6 labels, then 12, 3, 36 and 4567", 6 + 2 + 1 + 2 + 4, drawn.size());
		// The six labels share one texture and all nine digits share another.
		assertEquals(6, Collections.frequency(drawn, drawn.get(0)));
		assertEquals(9, Collections.frequency(drawn, drawn.get(drawn.size() - 1)));
	}

	/** The intent the screen sent through a chooser. */
	private static Intent sent(Host host, String action) {
		Intent chooser = shadowOf(host.game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(action, intent.getAction());
		return intent;
	}
}
