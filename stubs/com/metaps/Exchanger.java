// Stand-in for the Metaps SDK's Exchanger (not served by any registry). Its finish screen is a
// plain screen with two choices: end the game (the activity finishes) or go back (the screen
// closes). It reaches no network.
package com.metaps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class Exchanger {
	public static void showFinishScreen(final Activity activity, ExchangerListener listener, boolean testMode) {
		// Like any window, the screen cannot be shown over an activity that is going away.
		if (activity.isFinishing()) {
			throw new IllegalStateException("activity is finishing");
		}
		new AlertDialog.Builder(activity)
				.setMessage("Finish")
				.setPositiveButton("End", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				})
				.setNegativeButton("Back", null)
				.show();
	}
}
