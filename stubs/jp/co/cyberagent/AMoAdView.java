// Stand-in for the AMoAd SDK's AMoAdView (not served by any registry): a plain banner area. There
// is no ad server here, so a request reaches no network and tells the callback that no ad came.
package jp.co.cyberagent;

import android.content.Context;
import android.widget.RelativeLayout;

public class AMoAdView extends RelativeLayout {
	private AdCallback callback;

	public AMoAdView(Context context) {
		super(context);
	}

	public void setSid(String sid) {
	}

	public void setCallback(AdCallback callback) {
		this.callback = callback;
	}

	/** Ads would change by themselves; with no ad server there is nothing to change to. */
	public void startRotation() {
	}

	public void stopRotation() {
	}

	public void requestFreshAd() {
		if (callback != null) {
			callback.didFailToReceiveAdWithError();
		}
	}
}
