// Stand-in for the StartApp SDK (not served here): there is no ad network to set up.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAdsEnabled) {
	}

	public static void enableReturnAds(boolean enabled) {
	}
}
