/*
 * Singleton that builds an AdWhirlLayout banner container and places it either in the activity's
 * ad_layout view or at the bottom of a given RelativeLayout. Callers can then push an AdMob AdView
 * or a lazily created AMoAdView into that container. configure must run first, because both
 * placement methods read the stored context and activity, and setupAdvertisement also needs the
 * ad_layout view found there. displayAdmob and displayAmoAd in turn need the container made by one
 * of the placement methods.
 */
package jp.brilavia.android.sakusaku;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlTargeting;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import jp.co.cyberagent.AMoAdView;
import jp.co.cyberagent.AdCallback;

public class Advertisement implements AdWhirlLayout.AdWhirlInterface ,AdCallback{
	public static Advertisement getInstance() { return Advertisement.mInstance; }
    
	private Context mContext;
	private Activity mActivity;
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static Advertisement mInstance = new Advertisement();
	private static AdView mAdView; // admob
	private static AdWhirlLayout adWhirlLayout; // adwhirl
	private static AMoAdView mAmoAdView; // amoad
	private static LinearLayout mAdLayout;
	private int ad_width = 0; //AdViewの幅
	private int ad_height = 0; //AdViewの高さ
	public RelativeLayout mLayout;


	public void configure(Context context,Activity activity) {
		mContext = context;
		mActivity = activity;
		mAdLayout = (LinearLayout)mActivity.findViewById(R.id.ad_layout);
	}
	public void setupAdvertisement()  {

		// This AdView is not added to any layout here; displayAdmob later posts it into the
		// AdWhirlLayout.
		mAdView = new AdView(mActivity, AdSize.BANNER, mContext.getString(R.string.admob_app_key));
		adWhirlLayout = new AdWhirlLayout(mActivity, mContext.getString(R.string.adwhirl_app_key));
		AdWhirlTargeting.setTestMode(false);

		RelativeLayout.LayoutParams adWhirlLayoutParams = 
			new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT
					);

		adWhirlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		adWhirlLayout.setAdWhirlInterface(this);

		// Read at call time, so a layout that has not been measured yet gives zero maximum sizes.
		int diWidth = mAdLayout.getWidth();
		int diHeight = mAdLayout.getHeight();

		float density = mContext.getResources().getDisplayMetrics().density;

		adWhirlLayout.setAdWhirlInterface(this);
		adWhirlLayout.setMaxWidth((int)(diWidth * density));
		adWhirlLayout.setMaxHeight((int)(diHeight * density));

		mAdLayout.addView(adWhirlLayout, adWhirlLayoutParams);

		mAdLayout.invalidate();
	}

	public void addAdvertisement(RelativeLayout layout,int width,int height) {

		mLayout = layout;
		mAdView = new AdView(mActivity, AdSize.BANNER, mContext.getString(R.string.admob_app_key));
		adWhirlLayout = new AdWhirlLayout(mActivity, mContext.getString(R.string.adwhirl_app_key));
		AdWhirlTargeting.setTestMode(false);
		
		
		RelativeLayout.LayoutParams adWhirlLayoutParams = 
			new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
					);
		adWhirlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		Log.d("Advertisement", "addAdvertisement: Window-width = "+width);
		Log.d("Advertisement", "addAdvertisement: Window-height = "+height);
		
		// Falls back to fixed sizes when the layout is unmeasured. A 480x800 layout gives 430 wide
		// and 40 high; an unmeasured one gives 500 and 50.
		final int diWidth;
		if(mLayout.getWidth() != 0)
		{
			diWidth = mLayout.getWidth() - 50;
		}
		else
		{
			diWidth = 500;
		}
		
		final int diHeight;
		if(mLayout.getHeight() != 0)
		{
			diHeight = mLayout.getHeight() / 20;
		}
		else
		{
			diHeight = 50;
		}

		final float density = mContext.getResources().getDisplayMetrics().density;

		adWhirlLayout.setAdWhirlInterface(this);

		// バナー画像をレイアウトの大きさに合わせて引き伸ばす
		adWhirlLayout.setOnHierarchyChangeListener(
				new ViewGroup.OnHierarchyChangeListener() {
					@Override
					public void onChildViewRemoved(View parent, View child) {
					}
					
                    @Override
					public void onChildViewAdded(View parent, View child) {

                        // Stretches the banner only when AdWhirl adds a RelativeLayout whose first
                        // child is an ImageView; other ad views keep their own sizing.
                        if( child instanceof RelativeLayout ) {
                            final RelativeLayout banner = (RelativeLayout)child;

                            if( banner.getChildAt( 0 ) instanceof ImageView ) {
                            	final ImageView im = (ImageView)(banner.getChildAt( 0 ));
                    			// Converts to pixels with rounding. With density 1.5, a height of
                    			// 40 gives (int)60.5 = 60, and a width of 430 gives 645.
                    			im.setMinimumHeight((int)((diHeight * density) + 0.5f));
                    			im.setMinimumWidth((int)(diWidth * density));
                    			im.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        }
					}
		        }
	        );
		
		mLayout.addView(adWhirlLayout, adWhirlLayoutParams);

		mLayout.invalidate();
	}

	public void resumeAdvertisement() {
		if(mAmoAdView != null)
			mAmoAdView.startRotation();
	}
	public void pauseAdvertisement() {
		if(mAmoAdView != null)
			mAmoAdView.stopRotation();
	}
	@Override
	public void adWhirlGeneric() {
	}

	/**
	 * Reads the ad_layout view, so configure must have run before this static call.
	 */
	public static int getAdWhirlHeight()
	{
		return mAdLayout.getHeight();
	}
	public void displayAdmob(){

		// The view swap is posted to the AdWhirl layout's handler, and the AdView then starts
		// loading an ad.
		adWhirlLayout.adWhirlManager.resetRollover();
		adWhirlLayout.handler.post(
				new AdWhirlLayout.ViewAdRunnable(
						adWhirlLayout,
						mAdView
						));
		mAdView.loadAd(new AdRequest());
	}
	public void displayAmoAd() {
		// Created only once and then reused; rotation is stopped at creation, and only
		// resumeAdvertisement starts it again.
		if(mAmoAdView == null)
		{
			mAmoAdView = new AMoAdView(mContext);
			mAmoAdView.setSid(mContext.getString(R.string.amoad_app_key));
			mAmoAdView.setCallback(this);
			mAmoAdView.stopRotation();
		}

		mAmoAdView.requestFreshAd();

		adWhirlLayout.adWhirlManager.resetRollover();
		adWhirlLayout.pushSubView(mAmoAdView);
		adWhirlLayout.rotateThreadedDelayed();
	}
	@Override
	public void didReceiveAd() {
		// Visibility follows each AMoAd callback, so a failed or empty response hides the view
		// instead of leaving a blank area.
		mAmoAdView.setVisibility(View.VISIBLE);
	}
	@Override
	public void didFailToReceiveAdWithError() {
		mAmoAdView.setVisibility(View.GONE);
	}
	@Override
	public void didReceiveEmptyAd() {
		mAmoAdView.setVisibility(View.GONE);
	}
}
