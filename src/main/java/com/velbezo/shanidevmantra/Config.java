/*
 * Holds process-wide static flags and counters shared across activities; AboutActivity sets
 * adCount to 2 before opening the player directly.
 */
package com.velbezo.shanidevmantra;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class Config {
	public static Boolean isSubmit = false;
	public static Boolean isBack = false;
	
	public static Boolean isShow = false;
	public static int adCount = 0;
	public static Boolean isAdMobFailed = false;
	public static StartAppAd startAppAdInner;

}
