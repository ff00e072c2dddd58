/*
 * Tests the high-score file, which holds four comma-separated scores, one slot per level. It
 * covers writing and reading the file, a lost or empty file, and saving from the result screen.
 */
package jp.brilavia.android.sakusaku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighScoreFileTest {
	private static final String FILE = "Pinpon_Data.txt";
	private PinponActivity game;

	@Before
	public void setUp() {
		game = new Host().launch();
		// The current score is a static, so each test starts it at 0.
		Score.m_nScore = 0;
	}

	private String saved() throws Exception {
		return new String(Files.readAllBytes(game.getFileStreamPath(FILE).toPath()));
	}

	@Test
	public void fourScoresAreWrittenAndReadBackAndAMissingFileStartsAtZero() throws Exception {
		int[] scores = { 120, 0, 3500, 99999 };
		System.arraycopy(scores, 0, Score.m_HighScore, 0, 4);
		game.FileWrite(FILE);
		assertEquals("120,0,3500,99999", saved());
		Arrays.fill(Score.m_HighScore, 7);
		game.FileRead(FILE);
		assertArrayEquals(scores, Score.m_HighScore);
		assertTrue(game.getFileStreamPath(FILE).delete());
		// Reading a missing file zeroes the scores and writes the file afresh.
		game.FileRead(FILE);
		assertArrayEquals(new int[4], Score.m_HighScore);
		assertEquals("0,0,0,0", saved());
		Files.write(game.getFileStreamPath(FILE).toPath(), new byte[0]);	// a write that failed
		// An empty file must not stop the title from opening.
		game.changeGameState(PinponActivity.GAMESTATE_TITLE);
		assertTrue(game.game instanceof TitleView);
	}

	@Test
	public void resultScreenSavesOnlyAHigherScoreAndTheTitleReadsItAgain() throws Exception {
		GameView.nLevel = 2;
		Score.m_nScore = 1500;
		game.changeGameState(PinponActivity.GAMESTATE_RESULT);
		assertEquals(1500, Score.m_HighScore[2]);
		// At level 2 a score of 1500 goes into the third slot; the later score of 900 is lower and
		// leaves the file unchanged.
		assertEquals("0,0,1500,0", saved());
		Score.m_nScore = 900;
		game.changeGameState(PinponActivity.GAMESTATE_RESULT);
		assertEquals("0,0,1500,0", saved());
		Score.m_HighScore[2] = 0;
		// The title reads the file again, so the slot cleared in memory comes back as 1500.
		game.changeGameState(PinponActivity.GAMESTATE_TITLE);
		assertEquals(1500, Score.m_HighScore[2]);
	}

	@Test
	public void resultStillSavesWhenTheFinishScreenThrows() throws Exception {
		game.finish();
		assertTrue(game.isFinishing());
		Score.m_nScore = 700;
		game.changeGameState(PinponActivity.GAMESTATE_RESULT);
		assertTrue(game.game instanceof ResultView);
		// The level here is 0, as reset by Host, so 700 lands in the first slot.
		assertEquals("700,0,0,0", saved());
	}
}
