/*
 * Shows a dialog that lets the player choose touch or tilt control. Each choice sets the two
 * Player flags so that exactly one is true and then calls onRestart on the activity; cancelling
 * restarts with the flags unchanged.
 */
package jp.brilavia.android.sakusaku;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class Dialog {

	public static void createMoveSelectDialog(final PinponActivity main)
	{
		AlertDialog.Builder dlg = new AlertDialog.Builder(main);
        dlg.setMessage("操作方法を選択して下さい");

        dlg.setPositiveButton("タッチ", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Player.PLAYER_MOVE_KATAMUKI = false;
				Player.PLAYER_MOVE_TOUCH = true;
				main.onRestart();
			}
		});

        dlg.setNeutralButton("傾き", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            	Player.PLAYER_MOVE_KATAMUKI = true;
                Player.PLAYER_MOVE_TOUCH = false;
            	main.onRestart();
            }

        });

        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            	main.onRestart();
            }
        });

        dlg.create();
        dlg.show();
        // Runs as soon as show returns, before the player answers, so the activity stays stopped
        // while the dialog is open until one of the listeners restarts it.
        main.onStop();
	}
}
