/*
 * Abstract base for the game's screens. Each screen keeps the activity, sound player and text
 * objects passed in once, and subclasses supply initialization, per-frame update and drawing,
 * touch handling and menu callbacks. The shared back-key handling asks the player to confirm
 * before the game ends.
 */
package jp.brilavia.android.sakusaku;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.metaps.Exchanger;

import javax.microedition.khronos.opengles.GL10;

import jp.brilavia.android.sakusaku.text.GameText;

public abstract class GameState {
	protected PinponActivity m_main;
	protected SoundPlayer m_sound;
	protected GameText m_text;

	public GameState(PinponActivity main, SoundPlayer sound, GameText text) {
		m_main = main;
		m_sound = sound;
		m_text = text;
	}

	protected abstract void initialize();

	protected abstract void draw(GL10 gl);

	protected abstract boolean onTouchEvent(MotionEvent event);

	protected abstract void update();

	protected abstract boolean onMenuOpened(Menu menu);

	protected abstract boolean onMenuItemSelected(int featureId, MenuItem item);

	// 終了確認ダイアログを表示する
	protected boolean onBackKeyDown(final PinponActivity main) {
		// Yes shows the Exchanger finish screen; No or dismissing the dialog calls main.onRestart,
		// balancing the main.onStop call made below.
		AlertDialog.Builder dlg = new AlertDialog.Builder(main);
		dlg.setMessage(R.string.label_exit_question);
		dlg.setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Exchanger.showFinishScreen(main, GameBase.mExchangeListener, false);
			}
		});
		dlg.setNeutralButton(R.string.label_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				main.onRestart();
			}
		});
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				main.onRestart();
			}
		});
		// create
		dlg.create();
		// show
		dlg.show();
		// Runs as soon as the dialog is shown, without waiting for an answer.
		main.onStop();

		return false;
	}

}
