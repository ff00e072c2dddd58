// Stand-in for the AMoAd SDK's AdCallback (not served by any registry): what an ad request reports.
package jp.co.cyberagent;

public interface AdCallback {
	void didReceiveAd();

	void didFailToReceiveAdWithError();

	void didReceiveEmptyAd();
}
