// Stand-in for the AMoAd SDK's AMoAdView (not served by any registry): a plain banner area. There
// is no ad server here, so a request reaches no network and tells the callback that no ad came.
package jp.co.cyberagent;

import android.content.Context;
import android.widget.RelativeLayout;

public class AMoAdView extends RelativeLayout {
	private AdCallback callback;
	private boolean rotation = true;

	public AMoAdView(Context context) {
		super(context);
	}

	public void setSid(String sid) {
	}

	public void setCallback(AdCallback callback) {
		this.callback = callback;
	}

	public void startRotation() {
		rotation = true;
	}

	public void stopRotation() {
		rotation = false;
	}

	public void requestFreshAd() {
		if (callback != null) {
			callback.didFailToReceiveAdWithError();
		}
	}
}
