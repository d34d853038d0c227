/*
 * Exercises the player under Robolectric with each bundled sound registered at its WAV's length,
 * so the first track lasts 5 seconds and the looper clock drives progress, track ends and the
 * stubbed ads. Every test opens the player afresh through Start.open after resetting
 * Config.adCount. It then clicks views, advances the main looper or sets call states on the
 * telephony shadow, and checks the MediaPlayer, the button art, the arrows and the intents the
 * player starts.
 */
package com.velbezo.shanidevmantra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayAudioActivityTest {

	private PlayAudioActivity player;

	@Before
	public void openPlayer() throws Exception {
		// Must run before the player opens, or ShadowMediaPlayer has no media info for the sound's
		// data source.
		Sounds.register();
		Config.adCount = 0;
		player = (PlayAudioActivity) Start.open(new Intent(RuntimeEnvironment.getApplication(), PlayAudioActivity.class));
	}

	private int art(int id) {
		// Gives the drawable resource that a view's background was created from, so art is
		// compared by id rather than by pixels.
		return shadowOf(player.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private String text(int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	private void tick(int seconds) {
		// Moves the main looper's clock forward and runs every task due within that span, which is
		// how the player's timed updates and the end of a track are reached.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void opensPlayingTheMantraAndPlayPauseToggles() {
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals("Jai Shani Dev", text(R.id.textView1));
		// The 5000 ms track length, printed as minutes and two-digit seconds.
		assertEquals("0:05", text(R.id.TextView_length));
		assertEquals(R.drawable.pause, art(R.id.button1));
		assertFalse(player.prevButton.isEnabled());
		assertFalse(player.nextButton.isEnabled());
		// The Tracker stub logs each hit as its tracking id, " screen ", the screen name and the
		// field map, so these checks match substrings of those log lines.
		String hits = ShadowLog.getLogsForTag("Tracker").toString();
		assertTrue(hits, hits.contains("screen PlayAudioActivity: {&sc=start, &t=screenview}"));
		assertTrue(hits, hits.contains("&ea=Play"));
		// The banner never fills here, so BannerAdListener puts up the fallback.
		assertEquals(View.GONE, PlayAudioActivity.mAdView.getVisibility());
		assertEquals(2, PlayAudioActivity.adview_rel.getChildCount());
		// Opening the player raises the count from the 0 set in openPlayer to 1.
		assertEquals(1, Config.adCount);

		// Each click flips between playing and paused, and the button's art shows the action it
		// will take next: pause while playing, play while paused.
		player.playButton.performClick();
		assertFalse(player.mediaPlayer.isPlaying());
		assertEquals(R.drawable.play, art(R.id.button1));
		player.playButton.performClick();
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals(R.drawable.pause, art(R.id.button1));
	}

	@Test
	public void eachSecondTheBarAndTimeFollowThePlayer() {
		tick(2);
		// Two of the track's five seconds is 40 percent, so the bar runs from 0 to 100.
		assertEquals(40, ((SeekBar) player.findViewById(R.id.seekbar_bar)).getProgress());
		assertEquals("0:02", text(R.id.textView_current));
		// A colour filter is on the wallpaper drawable once the timed updates have run.
		assertNotNull(player.wallpaperDrawable.getColorFilter());
	}

	@Test
	public void endOfTrackRestartsTheFirstTrackAsAtTheStart() {
		// Moves to the second wallpaper first, so the reset to the first one after the track ends
		// can be seen.
		player.findViewById(R.id.rel_right).performClick();
		// Five seconds is the whole first track, so its end is reached and the player starts over
		// at position 0.
		tick(5);
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals(0, player.pos);
		assertFalse(player.prevButton.isEnabled());
		assertEquals(View.GONE, player.findViewById(R.id.rel_left).getVisibility());
		assertEquals(View.VISIBLE, player.findViewById(R.id.rel_right).getVisibility());
		player.findViewById(R.id.imageView_setting).performClick();
		// shanidev2 is the first wallpaper, so the settings intent carries the one shown after the
		// reset.
		assertEquals(R.drawable.shanidev2, shadowOf(player).getNextStartedActivity().getIntExtra("wallpaperId", 0));
	}

	@Test
	public void arrowsStepThroughTheWallpapersAndHideAtTheEnds() {
		// The wallpapers run shanidev2, shanidev3, shanidev1; the left arrow is hidden on the
		// first and the right arrow on the last.
		View left = player.findViewById(R.id.rel_left), right = player.findViewById(R.id.rel_right);
		assertEquals(R.drawable.shanidev2, art(R.id.imageView));
		assertEquals(View.GONE, left.getVisibility());
		right.performClick();
		assertEquals(R.drawable.shanidev3, art(R.id.imageView));
		assertEquals(View.VISIBLE, left.getVisibility());
		right.performClick();
		assertEquals(R.drawable.shanidev1, art(R.id.imageView));
		assertEquals(View.GONE, right.getVisibility());
		// Two steps back from the last return to the first, so the arrows are as they were at the
		// start.
		left.performClick();
		left.performClick();
		assertEquals(R.drawable.shanidev2, art(R.id.imageView));
		assertEquals(View.GONE, left.getVisibility());
		assertEquals(View.VISIBLE, right.getVisibility());
	}

	@Test
	public void openedAtTheLastWallpaperHidesTheRightArrowAndKeepsPrevAndNextOff() throws Exception {
		// The Position extra 2 opens at the third wallpaper; this replaces the player opened in
		// openPlayer.
		player = (PlayAudioActivity) Start.open(new Intent(player, PlayAudioActivity.class).putExtra("Position", 2));
		assertEquals(R.drawable.shanidev1, art(R.id.imageView));
		assertEquals(View.GONE, player.findViewById(R.id.rel_right).getVisibility());
		assertFalse(player.prevButton.isEnabled());
		assertFalse(player.nextButton.isEnabled());
	}

	@Test
	public void callsPauseAndIdleResumesOnlyWhatACallPaused() {
		TelephonyManager phone = (TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing pauses the playing track. Off-hook while already paused keeps it paused, and
		// idle then resumes it.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(player.mediaPlayer.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(player.mediaPlayer.isPlaying());
		// A call that starts off-hook, with no ringing, also pauses, and the idle that follows
		// restores playing before the user's pause below.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(player.mediaPlayer.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);

		// The user pauses before the call, so idle must not resume it: only a pause made by a call
		// is undone.
		player.playButton.performClick();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(player.mediaPlayer.isPlaying());
	}

	@Test
	public void backOrDestroyReleasesThePlayerAndEndsTheLoop() {
		// Cleared first, so the assertion shows that onBackPressed sets it.
		Config.isBack = false;
		player.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(player.mediaPlayer);
		assertTrue(Config.isBack);
		// No task is left queued on the main looper, so the timed updates have stopped.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

		// Rotation or finish destroys the player without the back key.
		ActivityController<PlayAudioActivity> rotated = Robolectric.buildActivity(PlayAudioActivity.class).setup();
		// Kept here so the player can still be inspected after destroy; END is the state
		// ShadowMediaPlayer enters on release.
		MediaPlayer playing = rotated.get().mediaPlayer;
		rotated.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void settingsIconWithoutAnInterstitialOpensSettings() {
		// One step right makes the wallpaper extra shanidev3, showing that the intent carries the
		// wallpaper on screen, alongside the track's title and its raw sound id.
		player.findViewById(R.id.rel_right).performClick();
		player.findViewById(R.id.imageView_setting).performClick();
		Intent settings = shadowOf(player).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals("Jai Shani Dev", settings.getStringExtra("ringtone"));
		assertEquals(R.raw.jai_shani_dev_ringtone, settings.getIntExtra("filename", 0));
		assertEquals(R.drawable.shanidev3, settings.getIntExtra("wallpaperId", 0));
	}
}
