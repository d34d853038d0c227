// Stand-in for Google Analytics (not served here): makes trackers, whose hits are logged with
// android.util.Log and sent nowhere.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics {

	private final Context context;

	private GoogleAnalytics(Context context) {
		this.context = context;
	}

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics(context);
	}

	/** A tracker with the ga_trackingId of an XML config (res/xml). */
	public Tracker newTracker(int configResId) {
		XmlResourceParser parser = context.getResources().getXml(configResId);
		try {
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name")))
					return newTracker(parser.nextText());
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("Unreadable tracker config " + configResId, e);
		} finally {
			parser.close();
		}
		throw new IllegalArgumentException("No ga_trackingId in tracker config " + configResId);
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
