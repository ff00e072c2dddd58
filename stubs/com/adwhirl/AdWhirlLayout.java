// Stand-in for AdWhirl's AdWhirlLayout (not served by any registry): the banner area that shows
// the ad view pushed into it. There is no mediation server, so nothing rotates by itself and no
// network is reached.
package com.adwhirl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout {
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	public final AdWhirlManager adWhirlManager = new AdWhirlManager();
	public final Handler handler = new Handler(Looper.getMainLooper());

	public AdWhirlLayout(Activity activity, String keyAdWhirl) {
		super(activity);
	}

	/** Custom events would call back here; with no mediation server none come. */
	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
	}

	/** The banners here are views of their own size, so no bound applies. */
	public void setMaxWidth(int width) {
	}

	public void setMaxHeight(int height) {
	}

	/** Shows the given view as the banner, in place of the one shown before. */
	public void pushSubView(View view) {
		removeAllViews();
		addView(view);
	}

	/** Rotation to the next network: with no mediation server there is none to go to. */
	public void rotateThreadedDelayed() {
	}

	public static class ViewAdRunnable implements Runnable {
		private final AdWhirlLayout layout;
		private final View view;

		public ViewAdRunnable(AdWhirlLayout layout, View view) {
			this.layout = layout;
			this.view = view;
		}

		public void run() {
			layout.pushSubView(view);
		}
	}
}
