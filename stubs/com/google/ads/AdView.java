// Stand-in for the old AdMob SDK's AdView (not served by any registry): a plain banner area of
// the ad size. There is no ad server here, so a request fills nothing and reaches no network.
package com.google.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setLayoutParams(new ViewGroup.LayoutParams(size.width, size.height));
	}

	public void loadAd(AdRequest request) {
	}
}
