/*
 * Application class that installs MultiDex at startup and hands out Google Analytics trackers,
 * creating each one on first request and caching it by TrackerName for the life of the process.
 */
package com.velbezo.shanidevmantra;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

@SuppressWarnings("unused")
public class AnalyticsSampleApp extends Application {
	
	// The following line should be changed to include the correct property id.
	private static final String PROPERTY_ID = "UA-00000000-0";
	public static int GENERAL_TRACKER = 0;
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed at this earliest application hook so that later code can load classes from
		// secondary dex files.
		MultiDex.install(this);
	}
	
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
	
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	
	public AnalyticsSampleApp() {
		super();
	}
	
	/**
	 * Synchronised so two threads asking for the same name cannot both create a tracker.
	 * APP_TRACKER is built from R.xml.app_tracker, GLOBAL_TRACKER from PROPERTY_ID, and any other
	 * value, including null, from R.xml.ecommerce_tracker and cached under that key.
	 */
	synchronized public Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = (trackerId == TrackerName.APP_TRACKER) ? analytics
					.newTracker(R.xml.app_tracker)
					: (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics
							.newTracker(PROPERTY_ID) : analytics
							.newTracker(R.xml.ecommerce_tracker);
			mTrackers.put(trackerId, t);
			
		}
		return mTrackers.get(trackerId);
	}
	
}
