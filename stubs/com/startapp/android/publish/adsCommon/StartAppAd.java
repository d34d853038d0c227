// Stand-in for the StartApp SDK (not served here): an interstitial that is never ready, as there
// is no ad network here.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void disableSplash() {
	}

	public boolean isReady() {
		return false;
	}

	public void showAd() {
	}

	public void loadAd() {
	}
}
