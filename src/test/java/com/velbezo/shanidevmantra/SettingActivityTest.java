/*
 * Tests the settings screen as the player opens it. openFromThePlayer opens the player with its
 * sounds registered, clicks the settings icon and opens the intent that click started, so the
 * extras are the first track's title and raw id and the first wallpaper. Rows are tapped through
 * the ListView's click path. The results are read back from the ringtone setting, the wallpaper
 * shadow, the started intents and the privacy page's WebView.
 */
package com.velbezo.shanidevmantra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private SettingActivity settings;
	private ListView list;

	@Before
	public void openFromThePlayer() throws Exception {
		Sounds.register();
		Activity player = Start.open(new Intent(RuntimeEnvironment.getApplication(), PlayAudioActivity.class));
		player.findViewById(R.id.imageView_setting).performClick();
		settings = (SettingActivity) Start.open(shadowOf(player).getNextStartedActivity());
		list = (ListView) settings.findViewById(R.id.listView1);
	}

	private void tapRow(int position) {
		// Takes the row's view from the adapter and passes the position as the id as well, which
		// fires the activity's item listener as a real tap would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private Uri ringtone() {
		return RingtoneManager.getActualDefaultRingtoneUri(settings, RingtoneManager.TYPE_RINGTONE);
	}

	@Test
	public void listShowsTheThreeRows() {
		// Three rows, matching the click listener's branches: 0 for the ringtone, 1 for the
		// wallpaper, any other for the privacy policy.
		assertEquals(3, list.getAdapter().getCount());
		String[] rows = {"Set as Ringtone", "Set as Wallpaper", "Privacy Policy"};
		for (int i = 0; i < rows.length; i++)
			assertEquals(rows[i], ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText());
	}

	@Test
	public void setAsRingtoneMakesTheBundledSoundTheDefault() {
		// With the write leave at Robolectric's default, the row gets past the permission check
		// and stores the raw sound's android.resource URI.
		tapRow(0);
		assertEquals(Uri.parse("android.resource://" + settings.getPackageName() + "/" + R.raw.jai_shani_dev_ringtone), ringtone());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Jai Shani Dev"));
	}

	@Test
	public void withoutLeaveToWriteSettingsTheRingtoneRowAsksForIt() {
		AppOpsManager appOps = (AppOpsManager) settings.getSystemService(Context.APP_OPS_SERVICE);
		// Denying the write-settings app-op makes Settings.System.canWrite false. The row then
		// starts the system screen for this package and returns before any ringtone is stored.
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(),
				settings.getPackageName(), AppOpsManager.MODE_ERRORED);
		tapRow(0);
		Intent asked = shadowOf(settings).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
		assertEquals("package:" + settings.getPackageName(), asked.getDataString());
		assertNull(ringtone());
	}

	@Test
	public void setAsWallpaperGivesTheShownWallpaper() {
		tapRow(1);
		// No arrow was tapped in the player, so the extra is shanidev2, the first wallpaper.
		assertTrue(WallpaperManager.getInstance(settings).hasResourceWallpaper(R.drawable.shanidev2));
	}

	@Test
	public void privacyPolicyLoadsItsPageAndKeepsLinksInTheView() throws Exception {
		tapRow(2);
		Activity policy = Start.open(shadowOf(settings).getNextStartedActivity());
		WebView web = (WebView) policy.findViewById(R.id.webView1);
		View bar = policy.findViewById(R.id.progressBar);
		// The policy activity loads the page named by the privacy_url string.
		assertEquals(policy.getString(R.string.privacy_url), shadowOf(web).getLastLoadedUrl());

		WebViewClient client = shadowOf(web).getWebViewClient();
		// The client's callbacks are called directly: finishing a page hides the progress bar, and
		// starting another shows it again.
		client.onPageFinished(web, policy.getString(R.string.privacy_url));
		assertEquals(View.GONE, bar.getVisibility());
		client.onPageStarted(web, "file:///android_asset/other.html", null);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Returning true after loading the link in the same WebView keeps the navigation inside
		// the app's view.
		assertTrue(client.shouldOverrideUrlLoading(web, "file:///android_asset/other.html"));
		assertEquals("file:///android_asset/other.html", shadowOf(web).getLastLoadedUrl());
	}
}
