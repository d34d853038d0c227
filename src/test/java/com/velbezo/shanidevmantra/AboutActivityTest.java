/*
 * Drives the launcher screen under Robolectric. Each test opens it through Start.launcher and
 * Start.open, which build the activity and then idle the main looper, so the no-fill answer that
 * the stubbed AdView posts has already reached the banner's listener. The tests check four things:
 * the banner's fallback and a simulated fill, the start button's path to the player, one tracker
 * per name from the application, and the network check against Robolectric's connectivity shadow.
 */
package com.velbezo.shanidevmantra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	private AboutActivity about;

	@Before
	public void launch() throws Exception {
		about = (AboutActivity) Start.open(Start.launcher());
	}

	@Test
	public void launcherOpensAboutUnderTheAppWithTheFallbackBanner() {
		assertTrue(about.getApplication() instanceof AnalyticsSampleApp);
		assertTrue(about.findViewById(R.id.TextView02).isShown());
		assertTrue(about.findViewById(R.id.but_login).isShown());
		// The stubbed AdView never fills, so the banner is hidden and adview_rel's second child,
		// the fallback, is visible.
		assertEquals(View.GONE, AboutActivity.mAdView.getVisibility());
		assertEquals(2, AboutActivity.adview_rel.getChildCount());
		assertEquals(View.VISIBLE, AboutActivity.adview_rel.getChildAt(1).getVisibility());
	}

	@Test
	public void aLoadedBannerShowsAdMobAndHidesTheFallback() {
		// No load ever fills in the stubs, so onAdLoaded is called by hand on a listener bound to
		// this activity.
		new AboutAdListener(about).onAdLoaded();
		assertEquals(View.VISIBLE, AboutActivity.mAdView.getVisibility());
		assertEquals(View.GONE, AboutActivity.adview_rel.getChildAt(1).getVisibility());
	}

	@Test
	public void buttonWithoutAnInterstitialOpensThePlayer() {
		// Reset after launch, so the count checked below comes from the click alone: 0 becomes 2.
		Config.adCount = 0;
		about.findViewById(R.id.but_login).performClick();
		assertEquals(2, Config.adCount);
		// No interstitial is ever loaded in the stubs, so the click goes straight to the player,
		// read back from Robolectric's record of started activities.
		assertEquals(PlayAudioActivity.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void getTrackerGivesOneTrackerPerName() {
		AnalyticsSampleApp app = (AnalyticsSampleApp) about.getApplication();
		// Two calls per name must give one object, so the application keeps each tracker once it
		// is made.
		for (AnalyticsSampleApp.TrackerName name : AnalyticsSampleApp.TrackerName.values())
			assertSame(app.getTracker(name), app.getTracker(name));
		assertNotSame(app.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER),
				app.getTracker(AnalyticsSampleApp.TrackerName.ECOMMERCE_TRACKER));
		assertNotSame(app.getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER),
				app.getTracker(AnalyticsSampleApp.TrackerName.GLOBAL_TRACKER));
	}

	@Test
	public void haveNetworkConnectionFollowsConnectedWifiOrMobile() {
		ShadowConnectivityManager networks = shadowOf((ConnectivityManager) about.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Both networks are replaced before each check, so the result follows only the states set
		// here: neither connected gives false, then wifi alone gives true, then mobile alone gives
		// true.
		networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
		networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
		assertFalse(about.HaveNetworkConnection());
		networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
		assertTrue(about.HaveNetworkConnection());
		networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
		networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
		assertTrue(about.HaveNetworkConnection());
	}

	/**
	 * Builds an available network of the given type with subtype 0, whose detailed state and
	 * connected flag both follow connected.
	 */
	private static NetworkInfo network(int type, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
		// As on a phone, where each network has its type name; Robolectric's leaves it null.
		ReflectionHelpers.setField(info, "mTypeName", ConnectivityManager.getNetworkTypeName(type));
		return info;
	}
}
