/*
 * Shows the about screen with an AdMob banner and a button that leads to PlayAudioActivity,
 * showing an interstitial first when one is ready. onCreate initialises both ad SDKs, starts
 * loading an interstitial, then puts the banner container and AdView in static fields that
 * AboutAdListener reads when the banner loads or fails. Either route ends in the player: directly
 * when no interstitial is ready, or from the interstitial's close callback.
 */
package com.velbezo.shanidevmantra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class AboutActivity extends Activity {
	
	SharedPreferences prefs;
	public static RelativeLayout adview_rel;
	
	@SuppressLint("NewApi") public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		MobileAds.initialize(this, getString(R.string.ADMOB_ID));
		
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		StartAppAd.disableSplash();
		StartAppSDK.enableReturnAds(false);
		
		loadInterstitial();
		
		// Both static views must be assigned before loadAd below, because AboutAdListener
		// dereferences them from its callbacks.
		adview_rel = (RelativeLayout) findViewById(R.id.lay_rel);
		
		mAdView = (AdView) findViewById(R.id.adview);
		mAdView.setAdListener(new AboutAdListener(AboutActivity.this));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		Button btnlogin = (Button) findViewById(R.id.but_login);
		
		btnlogin.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				
				// When the ad shows, the player is started later by the close listener set in
				// loadInterstitial; the immediate reload swaps the field to a fresh ad while the
				// shown one keeps its own listener.
				if(interstitial.isLoaded()){
					interstitial.show();
					loadInterstitial();
				}else{
					// Only this no-ad path sets the shared counter before opening the player.
					Config.adCount = 2;
					Intent i = new Intent(AboutActivity.this, PlayAudioActivity.class);
					startActivity(i);
				}
				
			}
			
		});
	
	}
	
	private InterstitialAd interstitial;
	
	/**
	 * Scans every network the system reports and returns true if any one typed WIFI or MOBILE is
	 * connected; other types are ignored, so a device connected only through them gets false.
	 */
	public boolean HaveNetworkConnection() {
		NetworkInfo[] anInfo;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		anInfo = cm.getAllNetworkInfo();
		boolean HaveConnectedWifi = false;
		boolean HaveConnectedMobile = false;
		
		for (NetworkInfo netInfo : anInfo) {
			if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
				if (netInfo.isConnected())
					HaveConnectedWifi = true;
			if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
				if (netInfo.isConnected())
					HaveConnectedMobile = true;
		}
		
		return (HaveConnectedWifi || HaveConnectedMobile);
	}
	
	// Admob Ads
	static AdView mAdView;
	
	// Creates and starts loading a new interstitial; closing it opens the player.
	public void loadInterstitial() {
		
		// Create the interstitial.
		interstitial = new InterstitialAd(AboutActivity.this);
		interstitial.setAdUnitId(getString(R.string.AD_UNIT_ID));
		
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		
		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		
		interstitial.setAdListener(new AdListener() {
			public void onAdClosed() {
				
				Intent i = new Intent(AboutActivity.this, PlayAudioActivity.class);
				startActivity(i);
			}
		});
	}
	
	public void showInterstitial() {
		// Show the ad if it's ready
		
		if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
			// Clearing the field makes a second call do nothing until loadInterstitial creates
			// another ad.
			interstitial = null;
		}
	}
}
