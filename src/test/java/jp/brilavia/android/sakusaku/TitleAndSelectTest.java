package jp.brilavia.android.sakusaku;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Title and mode select, with the menus, back key and control dialog they open. */
@RunWith(RobolectricTestRunner.class)
public class TitleAndSelectTest {
	// Surface pixels (y down) of the buttons, from their layout boxes (y up)
	private static final int BOX_X = 160, BOX_Y = 180, SPEAKER_X = 50, SPEAKER_Y = 410;
	private static final int PLATE_X = 100, EASY_Y = 180, HARD_Y = 320, TUTORIAL_Y = 75;
	private static final int GO_X = 275, GO_Y = 335;

	@Test
	public void titleAlternatesIconsTogglesSoundAndGoesToSelect() {
		Host host = launched();
		// The first frame after launch shows icon 1, and 30 frames later icon 0, so the title
		// alternates its icons.
		assertTrue(frame(host).contains(TitleView.m_nTexIdIcon[1]));
		host.frames(30);
		List<Integer> drawn = frame(host);
		assertTrue(drawn.contains(TitleView.m_nTexIdIcon[0]));
		assertEquals("five sprites and the copyright", 6, drawn.size());
		host.tap(SPEAKER_X, SPEAKER_Y);
		assertFalse(bgm(R.raw.bgm_karakri).isPlaying());
		// Tapping the speaker again turns the title music back on.
		host.tap(SPEAKER_X + 25, SPEAKER_Y - 25);	// the icon's upper right
		assertTrue(bgm(R.raw.bgm_karakri).isPlaying());
		host.tap(BOX_X, BOX_Y);
		host.frames(30);
		assertTrue(host.game.game instanceof SelectView);
	}

	@Test
	public void eachScreenMenuOffersItsItemsAndDoesWhatTheyName() {
		Host host = launched();
		assertEquals(items(host, R.string.label_result, R.string.label_exit), titles(host.menu()));
		go(host, BOX_X, BOX_Y);
		// The select screen's menu has a fixed first item, and its second is exit.
		assertEquals("操作切り替え," + host.game.getString(R.string.label_exit), titles(host.menu()));
		host.tap(PLATE_X, TUTORIAL_Y);
		go(host, GO_X, GO_Y);
		assertEquals("操作切り替え," + host.game.getString(R.string.label_back), titles(host.menu()));
		// Item 101 is the second menu item: in the tutorial it returns to select, and in play it
		// opens the result screen.
		host.pick(101);
		assertTrue(host.game.game instanceof SelectView);
		host.tap(PLATE_X, EASY_Y);
		go(host, GO_X, GO_Y);
		assertEquals("操作切り替え," + host.game.getString(R.string.label_result), titles(host.menu()));
		host.pick(101);
		GameState result = host.game.game;
		assertTrue(result instanceof ResultView);
		assertEquals(items(host, R.string.label_result, R.string.label_exit), titles(host.menu()));
		host.pick(100);
		assertTrue(host.game.game instanceof ResultView);
		// Picking item 100 on the result screen replaces it with a new ResultView instance.
		assertNotSame(result, host.game.game);
		// The menu is opened before each pick, as at every pick above.
		host.menu();
		host.pick(101);
		assertTrue(host.game.isFinishing());
	}

	@Test
	public void backKeyAsksOrStepsBackOnEachScreen() {
		Host host = launched();
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(host.game.getString(R.string.label_exit_question), message());
		// The exit question pauses the title music, and the neutral button resumes it.
		assertFalse(bgm(R.raw.bgm_karakri).isPlaying());
		Host.dialog(BUTTON_NEUTRAL);
		assertTrue(bgm(R.raw.bgm_karakri).isPlaying());
		go(host, BOX_X, BOX_Y);
		host.tap(PLATE_X, TUTORIAL_Y);
		go(host, GO_X, GO_Y);
		// Back in the tutorial returns to select at once, with no question.
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.game.game instanceof SelectView);
		host.tap(PLATE_X, EASY_Y);
		go(host, GO_X, GO_Y);
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals("セレクト画面に戻りますか？", message());
		Host.dialog(BUTTON_POSITIVE);
		assertTrue(host.game.game instanceof SelectView);
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.game.game instanceof TitleView);
		host.key(KeyEvent.KEYCODE_BACK);
		// The first confirmation opens the finish screen rather than ending the activity.
		Host.dialog(BUTTON_POSITIVE);
		assertFalse(host.game.isFinishing());
		Host.dialog(BUTTON_POSITIVE);	// the finish screen's End
		assertTrue(host.game.isFinishing());
	}

	@Test
	public void platePicksTheLevelOnceAndGoStartsPlayAtIt() {
		Host host = launched();
		go(host, BOX_X, BOX_Y);
		host.tap(PLATE_X, HARD_Y);
		assertEquals(2, GameView.nLevel);
		// Choosing a plate moves the player marker to that level's row.
		assertEquals(SelectView.PLAYER_POS_Y[SelectView.MENU_HARD], ((SelectView)host.game.game).m_fPosY, 0);
		MediaPlayer decided = bgm(R.raw.se_ketei);
		assertTrue(decided.isPlaying());
		decided.pause();
		// The decision sound stays paused, so a second tap on the chosen plate plays nothing.
		host.tap(PLATE_X, HARD_Y);
		assertFalse(decided.isPlaying());
		host.tap(GO_X, GO_Y);
		host.frames(30);
		assertTrue(host.game.game instanceof GameView);
		assertEquals(2, GameView.nLevel);
		assertTrue(bgm(R.raw.bgm_hurd).isPlaying());
	}

	@Test
	public void controlDialogSwitchesBetweenTiltAndTouchSteering() {
		Host host = launched();
		go(host, BOX_X, BOX_Y);
		host.menu();
		host.pick(100);
		assertEquals("操作方法を選択して下さい", message());
		Host.dialog(BUTTON_NEUTRAL);
		assertTrue(Player.PLAYER_MOVE_KATAMUKI);
		assertFalse(Player.PLAYER_MOVE_TOUCH);
		host.tap(PLATE_X, EASY_Y);
		host.tap(GO_X, GO_Y);
		host.frames(150);	// fades and the countdown
		// Under tilt steering this tap leaves the player at x 150, within 1.
		host.tap(240, 280);
		host.frames(40);
		assertEquals(150, Player.posX, 1);
		host.tilt(-25, 0);	// right side down
		host.frames(20);
		assertTrue(Player.posX > 200);
		host.tilt(25, 0);
		host.frames(40);
		assertTrue(Player.posX < 100);
		// The device is levelled before switching, so the touch check below isn't mixed with tilt.
		host.tilt(0, 0);
		host.menu();
		host.pick(100);
		Host.dialog(BUTTON_POSITIVE);
		assertTrue(Player.PLAYER_MOVE_TOUCH);
		// With touch steering the same tap now moves the player right of 200.
		host.tap(240, 280);
		host.frames(40);
		assertTrue(Player.posX > 200);
	}

	private static Host launched() {
		Host host = new Host();
		host.launch();
		return host;
	}

	/** A tap that fades to another screen, and the fade in and out. */
	private static void go(Host host, int x, int y) {
		host.tap(x, y);
		host.frames(60);
	}

	private static List<Integer> frame(Host host) {
		// The list length before the step marks where this frame's draws begin, so the result
		// holds the textures bound at exactly that frame's draws.
		int from = host.device.drawnTextures.size();
		host.frames(1);
		return host.device.drawnTextures.subList(from, host.device.drawnTextures.size());
	}

	private static MediaPlayer bgm(int id) {
		// Players are keyed by raw resource id, so sound effects are found the same way as music.
		return PinponActivity.soundPlayer.mpHashMap.get(id);
	}

	private static String message() {
		// Reads the most recently shown alert dialog, so it must follow the step that opens it.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static String items(Host host, int first, int second) {
		return host.game.getString(first) + "," + host.game.getString(second);
	}

	private static String titles(Menu menu) {
		// Joined the same way as items(), so the two strings compare directly.
		assertEquals(2, menu.size());
		return menu.getItem(0).getTitle() + "," + menu.getItem(1).getTitle();
	}
}
