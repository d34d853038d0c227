/*
 * Handles the about screen's banner: on failure it hides the AdMob view and puts an inflated
 * StartApp banner into the shared container, and on load or open it shows the AdMob view again and
 * hides that fallback. It works only through AboutActivity's static fields, so they must be set
 * before the banner starts loading.
 */
package com.velbezo.shanidevmantra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.AdListener;

public class AboutAdListener extends AdListener{
	
	private Context mContext;
	
	public AboutAdListener(Context context) {
		mContext = context;
	}
	
	@SuppressLint("InlinedApi") @Override
	public void onAdFailedToLoad(int errorCode) {
		
		// With only a default branch, every error code takes the same path.
		switch (errorCode) {
			default:
				AboutActivity.mAdView.setVisibility(View.GONE);
				
				// Fall back to the StartApp banner
				if (AboutActivity.mAdView.getVisibility() == View.GONE) {
					
					LayoutInflater inflater = LayoutInflater.from(mContext);
					View v = inflater.inflate(R.layout.startapp_banner, null, false);
					// A later failure replaces the fallback that an earlier one added.
					if (AboutActivity.adview_rel.getChildCount() == 2) {
						AboutActivity.adview_rel.removeViewAt(1);
					}
					AboutActivity.adview_rel.addView(v);					
				}
			
		}		
	}
	
	@Override
	public void onAdLoaded() {
		// The fallback is hidden rather than removed, so a later failure still finds two children
		// and replaces it.
		AboutActivity.mAdView.setVisibility(View.VISIBLE);
		if (AboutActivity.adview_rel.getChildCount() == 2) {
			View view2 = AboutActivity.adview_rel.getChildAt(1);
			view2.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onAdOpened() {
		AboutActivity.mAdView.setVisibility(View.VISIBLE);
		if (AboutActivity.adview_rel.getChildCount() == 2) {
			View view2 = AboutActivity.adview_rel.getChildAt(1);
			view2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAdClosed() {
	}
	@Override
	public void onAdLeftApplication() {
	}

}
