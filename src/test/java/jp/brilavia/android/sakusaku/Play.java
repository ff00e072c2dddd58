/*
 * Plays a scripted session of the game under Robolectric and prints its state after each step. The
 * script comes from the "play" system property. It is split on ";" into steps and each step on
 * whitespace into words. run() turns a step into calls on Host, and report() prints a line of
 * static game state followed by anything new: a dialog, started intents, a toast, or finishing.
 * lastDialog and lastToasts carry over between reports, so a dialog or toast is printed only once.
 */
package jp.brilavia.android.sakusaku;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Starts the game on its host and plays the steps given in -Dplay, printing a line after each.
 * Run on demand: mvn -B -q test -Dtest=Play -Dplay="frames 40; tap 160 190; frames 60"
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	private Host host;
	/**
	 * The dialog most recently printed; report() skips a dialog that is still this one, so a
	 * dialog left open is printed only once.
	 */
	private AlertDialog lastDialog;
	/**
	 * ShadowToast's shown count at the previous report; any change means a toast appeared since
	 * then.
	 */
	private int lastToasts;

	@Test
	public void play() {
		host = new Host();
		host.launch();
		report("start");
		// Without the property the script is "frames 40". The isEmpty check drops the empty step
		// left by a trailing or doubled ";".
		for (String step : System.getProperty("play", "frames 40").split(";")) {
			step = step.trim();
			if (!step.isEmpty()) {
				report(step, run(step.split("\\s+")));
			}
		}
	}

	/**
	 * w[0] is the verb and the remaining words are its arguments. The return value is extra text
	 * appended to the report line, and only "menu" returns any. A missing argument throws
	 * ArrayIndexOutOfBoundsException, and an unknown verb throws IllegalArgumentException, which
	 * ends the run.
	 */
	private String run(String[] w) {
		switch (w[0]) {
		case "frames":
			host.frames(Integer.parseInt(w[1]));
			return "";
		case "tap":
			host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			return "";
		case "down":
		case "move":
		case "up":
			int action = w[0].equals("down") ? MotionEvent.ACTION_DOWN
					: w[0].equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			host.touch(action, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			return "";
		case "tilt":
			host.tilt(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			return "";
		case "key":
			// Any word other than "back" or "volup" sends volume down.
			host.key(w[1].equals("back") ? KeyEvent.KEYCODE_BACK
					: w[1].equals("volup") ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN);
			return "";
		case "menu":
			Menu menu = host.menu();
			StringBuilder items = new StringBuilder("  menu:");
			for (int i = 0; i < menu.size(); i++) {
				items.append(" ").append(menu.getItem(i).getItemId()).append("=").append(menu.getItem(i).getTitle());
			}
			return items.toString();
		case "pick":
			host.pick(Integer.parseInt(w[1]));
			return "";
		case "dialog":
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// "cancel" cancels the dialog and then idles the looper so its listeners run. "yes"
			// presses positive. Any other word presses neutral when that button is visible, and
			// negative otherwise, so one word answers both two- and three-button dialogs.
			if (w[1].equals("cancel")) {
				dialog.cancel();
				Host.idle();
			} else if (w[1].equals("yes")) {
				Host.dialog(DialogInterface.BUTTON_POSITIVE);
			} else {
				Button neutral = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
				Host.dialog(neutral.getVisibility() == Button.VISIBLE
						? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_NEGATIVE);
			}
			return "";
		case "pause":
			host.controller.pause();
			return "";
		case "resume":
			host.controller.resume();
			return "";
		case "relaunch":
			host.relaunch();
			// The relaunched activity opens its own dialogs, so the remembered one is dropped.
			lastDialog = null;
			return "";
		default:
			throw new IllegalArgumentException("unknown step: " + w[0]);
		}
	}

	private void report(String step) {
		report(step, "");
	}

	/**
	 * The line holds the screen's class name, level, score, life, the four high scores, the
	 * playing bgm_ track and the music stream volume. If no bgm_ player is playing, music shows
	 * "-"; if several are, the last one iterated wins.
	 */
	private void report(String step, String extra) {
		PinponActivity game = host.game;
		StringBuilder line = new StringBuilder("[" + step + "] screen=" + game.game.getClass().getSimpleName()
				+ " level=" + GameView.nLevel + " score=" + Score.m_nScore + " life=" + Player.m_nLife
				+ " high=" + Score.m_HighScore[0] + "," + Score.m_HighScore[1] + ","
				+ Score.m_HighScore[2] + "," + Score.m_HighScore[3] + " music=");
		String music = "-";
		for (Map.Entry<Integer, MediaPlayer> e : game.soundPlayer.mpHashMap.entrySet()) {
			// The map is keyed by raw resource id, so the entry name ("bgm_easy" and the like)
			// identifies the track.
			String name = game.getResources().getResourceEntryName(e.getKey());
			if (name.startsWith("bgm_") && e.getValue().isPlaying()) {
				music = name;
			}
		}
		AudioManager audio = (AudioManager)game.getSystemService(Context.AUDIO_SERVICE);
		System.out.println(line.append(music).append(" volume=")
				.append(audio.getStreamVolume(AudioManager.STREAM_MUSIC)).append(extra));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog is printed only when it is new and showing, with its message and the visible
		// buttons in positive, neutral, negative order.
		if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
			lastDialog = dialog;
			StringBuilder text = new StringBuilder("  dialog: " + shadowOf(dialog).getMessage() + " |");
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
					DialogInterface.BUTTON_NEGATIVE }) {
				Button button = dialog.getButton(which);
				if (button != null && button.getVisibility() == Button.VISIBLE) {
					text.append(" [").append(button.getText()).append("]");
				}
			}
			System.out.println(text);
		}
		// Drains every activity started since the last report, so each intent is printed once.
		for (Intent intent; (intent = shadowOf(game).getNextStartedActivity()) != null; ) {
			System.out.println("  intent: " + describe(intent));
		}
		if (ShadowToast.shownToastCount() != lastToasts) {
			lastToasts = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (game.isFinishing()) {
			System.out.println("  finish");
		}
	}

	/**
	 * Builds the action (or "null"), then each extra as key=value, with an Intent-valued extra
	 * described recursively in braces, then " data=" when data is set. A chooser therefore prints
	 * its wrapped SEND intent inline.
	 */
	private static String describe(Intent intent) {
		StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				text.append(" ").append(key).append("=")
						.append(value instanceof Intent ? "{" + describe((Intent)value) + "}" : value);
			}
		}
		return intent.getData() == null ? text.toString() : text.append(" data=").append(intent.getData()).toString();
	}
}
