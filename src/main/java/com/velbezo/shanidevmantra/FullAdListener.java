package com.velbezo.shanidevmantra;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of the player's AdMob interstitial: records a failed load in Config.isAdMobFailed.
 */
public class FullAdListener extends AdListener {
	
	public FullAdListener(Context context) {
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		Config.isAdMobFailed = true;
	}
}
