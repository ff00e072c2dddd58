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
	private AdWhirlInterface adWhirlInterface;
	private int maxWidth;
	private int maxHeight;

	public AdWhirlLayout(Activity activity, String keyAdWhirl) {
		super(activity);
	}

	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
		this.adWhirlInterface = adWhirlInterface;
	}

	public void setMaxWidth(int width) {
		maxWidth = width;
	}

	public void setMaxHeight(int height) {
		maxHeight = height;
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
