/*
 * Plays a bundled audio track full screen over a wallpaper image, with play/pause, previous/next
 * buttons, a seek bar, elapsed and total time labels, and banner and interstitial ads. onCreate
 * wires the views and starts the first raw track through play(), which replaces mediaPlayer,
 * restarts the once-per-second seekRunnable loop in updateSeekProgress and installs a completion
 * handler that calls play() again. The shared field pos indexes godArray for the wallpaper arrows
 * and ringtoneArray and resultList for the track buttons, so both controls move the same index. A
 * phone call listener pauses playback during a call and resumes it afterwards, while onBackPressed
 * and onDestroy release the player and stop the loop.
 */
package com.velbezo.shanidevmantra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class PlayAudioActivity extends Activity implements View.OnTouchListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {

    protected boolean _active = true;
    protected int _splashTime = 1000;
    /**
     * Created with the activity on the main thread; it runs seekRunnable every second, and play,
     * onBackPressed and onDestroy remove its pending callbacks.
     */
    private final Handler handler = new Handler();

    private SeekBar songProgressBar;

    TextView titleText;
    Utilities util;
    MediaPlayer mediaPlayer;
    Button playButton;
    Button prevButton;
    Button nextButton;
    ImageView imageView;
    /**
     * Last playback position in milliseconds read by updateSeekProgress and shown in txt_current.
     */
    int oldPosition = 0;
    TextView txt_current, txt_duration;
    /**
     * Duration in milliseconds of the current track, set in play and used to map the seek bar's 0
     * to 100 range onto the track.
     */
    private int lengthOfAudio;
    /**
     * Shared index into godArray, ringtoneArray and resultList: the wallpaper arrows and the track
     * buttons both change it, and onCreate seeds it from the "Position" extra.
     */
    int pos = 0;
    Drawable wallpaperDrawable;

    static AdView mAdView;

    private InterstitialAd interstitial;
    /**
     * Set only when a call pauses playback, so the idle state resumes a player this listener
     * paused and not one the user paused.
     */
    Boolean isCall = false;
    private final PhoneStateListener phoneListener = new PhoneStateChangeListener();

    /**
     * Three wallpapers; the arrows move pos over indexes 0 to 2.
     */
    int[] godArray = {R.drawable.shanidev2, R.drawable.shanidev3,
            R.drawable.shanidev1};
    /**
     * One playable track, so with index 0 as the only entry the prev and next buttons stay
     * disabled.
     */
    int[] ringtoneArray = {R.raw.jai_shani_dev};

    /**
     * The raw file id handed to SettingActivity as the "filename" extra.
     */
    int[] ringtoneArray1 = {R.raw.jai_shani_dev_ringtone};
    /**
     * Track titles; index i titles ringtoneArray[i].
     */
    String[] resultList;

    public static RelativeLayout adview_rel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play);

        Tracker tracker = ((AnalyticsSampleApp) getApplication())
                .getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);

        tracker.setScreenName("PlayAudioActivity"); // Enter the name of
        // associated screen.

        // Send a screen view.
        tracker.send(new HitBuilders.AppViewBuilder().setNewSession().build());

        // Requested up front so the settings icon can show it once it has loaded.
        loadInterstitial();

        // Kept in Config so both this call and the one in play reach the same ad object; this
        // first call shows it only if it is already ready, otherwise it starts loading.
        Config.startAppAdInner = new StartAppAd(this);
        showStartAppInterstitial();

        adview_rel = (RelativeLayout) findViewById(R.id.lay_rel);
        mAdView = (AdView) findViewById(R.id.adview);
        mAdView.setAdListener(new BannerAdListener(this));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        resultList = getResources().getStringArray(R.array.god_array);

        // Call-state events go to phoneListener until onDestroy unregisters it with LISTEN_NONE.
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(phoneListener,
                PhoneStateListener.LISTEN_CALL_STATE);

        final RelativeLayout rel_left = (RelativeLayout) findViewById(R.id.rel_left);
        final RelativeLayout rel_right = (RelativeLayout) findViewById(R.id.rel_right);

        // Starts hidden as if at wallpaper 0, before pos is read from the intent.
        rel_left.setVisibility(View.GONE);

        rel_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                rel_right.setVisibility(View.VISIBLE);

                // Steps back one wallpaper, e.g. from pos 2 to 1 shows godArray[1]; reaching 0
                // hides this arrow, and the pos >= 0 check keeps the array read in range.
                pos--;
                if (pos >= 0) {
                    wallpaperDrawable = getResources().getDrawable(
                            godArray[pos]);
                    imageView.setBackgroundDrawable(getResources().getDrawable(
                            godArray[pos]));
                }

                if (pos == 0) {
                    rel_left.setVisibility(View.GONE);
                }

            }
        });

        rel_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                rel_left.setVisibility(View.VISIBLE);

                // Steps forward, e.g. from pos 1 to 2 shows godArray[2], the last of three, and
                // hides the right arrow so this control stops at the end.
                pos++;
                if (pos >= 0) {
                    wallpaperDrawable = getResources().getDrawable(
                            godArray[pos]);
                    imageView.setBackgroundDrawable(getResources().getDrawable(
                            godArray[pos]));
                }

                if (pos == godArray.length - 1) {
                    rel_right.setVisibility(View.GONE);
                }

            }
        });

        ImageView img_setting = (ImageView) findViewById(R.id.imageView_setting);

        img_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A loaded interstitial is shown and its onAdClosed listener opens SettingActivity
                // afterwards; otherwise SettingActivity opens at once with the same extras.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {

                    Intent intent = new Intent(PlayAudioActivity.this,
                            SettingActivity.class);
                    // The extras are the first track's title, the raw file id and the wallpaper
                    // currently at pos.
                    intent.putExtra("ringtone", resultList[0]);
                    intent.putExtra("filename", ringtoneArray1[0]);
                    intent.putExtra("wallpaperId", godArray[pos]);

                    startActivity(intent);
                }

            }
        });

        util = new Utilities();

        txt_current = (TextView) findViewById(R.id.textView_current);
        txt_duration = (TextView) findViewById(R.id.TextView_length);

        titleText = (TextView) findViewById(R.id.textView1);

        playButton = (Button) findViewById(R.id.button1);
        prevButton = (Button) findViewById(R.id.button3);
        nextButton = (Button) findViewById(R.id.button4);

        songProgressBar = (SeekBar) findViewById(R.id.seekbar_bar);
        // Touches on the seek bar go to onTouch in this activity.
        songProgressBar.setOnTouchListener(this);

        // Defaults to 0 when the launching intent carries no "Position" extra.
        pos = getIntent().getIntExtra("Position", 0);

        // Opened at the last wallpaper, the right arrow starts hidden as after reaching it.
        if (pos == godArray.length - 1) {
            rel_right.setVisibility(View.GONE);
        }

        // Playback below always starts the first track, so prev and next start as at track 0
        // whatever pos is: with one track, both start disabled.
        prevButton.setEnabled(false);

        if (ringtoneArray.length == 1) {
            nextButton.setEnabled(false);
        }

        // Kept as its own object because updateSeekProgress tints and reapplies this drawable each
        // second.
        wallpaperDrawable = getResources().getDrawable(godArray[pos]);
        imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setDrawingCacheEnabled(true);
        imageView.setBackgroundDrawable(getResources()
                .getDrawable(godArray[pos]));

        titleText.setText(resultList[0]);
        // Playback starts right away, so the button shows the pause icon.
        play(ringtoneArray[0]);
        playButton.setBackgroundResource(R.drawable.pause);

        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no player, the first track starts from scratch; otherwise the button
                // toggles pause and resume on the same player, keeping its position.
                if (mediaPlayer == null) {
                    play(ringtoneArray[0]);
                    playButton.setBackgroundResource(R.drawable.pause);

                } else {

                    if (mediaPlayer.isPlaying()) {
                        playButton.setBackgroundResource(R.drawable.play);
                        mediaPlayer.pause();
                    } else {
                        playButton.setBackgroundResource(R.drawable.pause);
                        mediaPlayer.start();
                    }
                }
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                {
                    // Moves to the previous track; with more tracks, e.g. pos 1 to 0 plays
                    // ringtoneArray[0], re-enables next and then disables prev because pos is 0.
                    pos--;

                    if (pos >= 0) {

                        // The old player is stopped and released before play overwrites the field,
                        // so its resources are freed.
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying())
                                mediaPlayer.stop();
                            mediaPlayer.release();

                            play(ringtoneArray[pos]);
                            playButton
                                    .setBackgroundResource(R.drawable.pause);
                            nextButton.setEnabled(true);

                            titleText.setText(resultList[pos]);
                            wallpaperDrawable = getResources().getDrawable(
                                    godArray[pos]);
                            imageView.setBackgroundDrawable(getResources()
                                    .getDrawable(godArray[pos]));
                        }

                    }

                    if (pos == 0) {
                        prevButton.setEnabled(false);
                    }
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The pos < ringtoneArray.length check guards the read; e.g. with two tracks, pos
                // 0 to 1 plays the second and then disables next since pos equals length - 1.
                pos++;

                if (pos < ringtoneArray.length) {

                    if (mediaPlayer != null) {

                        if (mediaPlayer.isPlaying())
                            mediaPlayer.stop();

                        mediaPlayer.release();

                        play(ringtoneArray[pos]);
                        playButton.setBackgroundResource(R.drawable.pause);
                        prevButton.setEnabled(true);

                        titleText.setText(resultList[pos]);

                        wallpaperDrawable = getResources().getDrawable(
                                godArray[pos]);

                        imageView.setBackgroundDrawable(getResources()
                                .getDrawable(godArray[pos]));
                    }

                }

                if (pos == ringtoneArray.length - 1) {
                    nextButton.setEnabled(false);
                }
            }
        });

    }

    /**
     * Stops and releases the player and the progress loop before leaving, and sets Config.isBack
     * after the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            handler.removeCallbacks(seekRunnable);
        }
        super.onBackPressed();
        Config.isBack = true;
    }

    @Override
    protected void onDestroy() {
        // However it ends (back, rotation, finish), the player, loop and call listener end.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Removed even when the player was already released, so no queued run outlives the
        // activity.
        handler.removeCallbacks(seekRunnable);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener,
                PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * Starts raw resource raw from the beginning: logs a Play analytics event labelled with the
     * resource id, starts the player, shows its duration, restarts the progress loop, installs the
     * completion handler and resets the seek bar. Callers that hold a player stop and release it
     * first.
     */
    public void play(int raw) {

        ((AnalyticsSampleApp) getApplication())
                .getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER)
                .send(new HitBuilders.EventBuilder().setCategory("Action")
                        .setAction("Play").setLabel("" + raw).build());

        // Cancelling first keeps a single seekRunnable chain pending, since updateSeekProgress
        // below posts a new one.
        handler.removeCallbacks(seekRunnable);

        flag = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.release();
        // MediaPlayer.create returns a prepared player, so start and getDuration can follow
        // directly.
        mediaPlayer = MediaPlayer.create(this, raw);
        mediaPlayer.start();
        lengthOfAudio = mediaPlayer.getDuration();
        txt_duration.setText(util.milliSecondsToTimer(lengthOfAudio));

        updateSeekProgress();

        // On completion the first track is started again
        mediaPlayer
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        // When a track ends, playback goes back to index 0 and restarts the first
                        // track, with prev and the arrows as at index 0.
                        pos = 0;

                        if (pos < ringtoneArray.length) {

                            // Here mediaPlayer is the finished player; it is stopped and released
                            // before play replaces it.
                            mediaPlayer.stop();
                            mediaPlayer.release();

                            play(ringtoneArray[pos]);
                            playButton.setBackgroundResource(R.drawable.pause);
                            prevButton.setEnabled(false);
                            findViewById(R.id.rel_left).setVisibility(View.GONE);
                            findViewById(R.id.rel_right).setVisibility(View.VISIBLE);

                            titleText.setText(resultList[pos]);
                            wallpaperDrawable = getResources().getDrawable(
                                    godArray[pos]);
                            imageView.setBackgroundDrawable(getResources()
                                    .getDrawable(godArray[pos]));
                        }

                        if (pos == ringtoneArray.length) {
                            pos--;
                            nextButton.setEnabled(false);
                            playButton.setBackgroundResource(R.drawable.play);
                        }
                    }
                });

        // Progress is kept as a percentage from 0 to 100, the scale updateSeekProgress and onTouch
        // use.
        songProgressBar.setProgress(0);
        songProgressBar.setMax(100);

        // Each play call increments the shared Config.adCount, and when it reaches a multiple of
        // three, e.g. 3 or 6, the StartApp interstitial is tried.
        Config.adCount++;
        if (Config.adCount % 3 == 0) {
            showStartAppInterstitial();
        }

    }

    /**
     * Empty: the players that actually play get the anonymous completion listener set in play.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * Seeks the playing track to the seek bar's percentage on each touch event, e.g. a 200,000 ms
     * track at progress 40 gives 200000 / 100 * 40 = 80,000 ms; returning false lets the SeekBar
     * still handle the touch and move its thumb.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                final SeekBar sb = (SeekBar) v;
                mediaPlayer.seekTo(lengthOfAudio / 100 * sb.getProgress());
            }
        }
        return false;
    }

    Boolean flag = false;

    /**
     * Each run calls updateSeekProgress, which posts this runnable again, forming a one-second
     * loop that lasts until removeCallbacks.
     */
    private final Runnable seekRunnable = new Runnable() {

        @Override
        public void run() {

            updateSeekProgress();

        }
    };

    /**
     * While the track plays, sets the bar to position / duration * 100 and shows elapsed time; it
     * reposts itself even when paused or released, so the loop continues until removeCallbacks.
     */
    private void updateSeekProgress() {

        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying()) {

                // The float cast keeps the fraction, e.g. 30,000 of 120,000 ms gives 0.25 and so
                // progress 25; integer division would give 0.
                songProgressBar
                        .setProgress((int) (((float) mediaPlayer
                                .getCurrentPosition() / lengthOfAudio) * 100));

                oldPosition = mediaPlayer.getCurrentPosition();
                txt_current.setText(util.milliSecondsToTimer(oldPosition));

                // Tint the wallpaper with a random colour
                double d = Math.random();

                // Scaling Math.random()'s [0, 1) by the eight colours gives an index from 0 to 7,
                // e.g. 0.53 * 8 = 4.24 floors to 4, MAGENTA.
                d = d * mColors.length;

                int i = (int) Math.floor(d);

                // setColorFilter replaces the previous filter, so each tick shows one tint rather
                // than stacking them.
                wallpaperDrawable.setColorFilter(mColors[i],
                        PorterDuff.Mode.MULTIPLY);

                imageView.setBackgroundDrawable(wallpaperDrawable);
                imageView.invalidate();
            }
        }

        handler.postDelayed(seekRunnable, 1000);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Buffer percent uses the same 0 to 100 scale as the primary progress.
        songProgressBar.setSecondaryProgress(percent);

    }

    int[] mColors = new int[]{Color.BLUE, Color.GREEN, Color.RED,
            Color.LTGRAY, Color.MAGENTA, Color.CYAN, Color.YELLOW,
            Color.WHITE};

    /**
     * Ringing and off-hook both pause a playing track and set isCall; ringing then answering keeps
     * isCall true because the second pause is skipped while not playing, and idle resumes and
     * clears it.
     */
    private class PhoneStateChangeListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        isCall = true;
                        mediaPlayer.pause();
                    }
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                if (mediaPlayer != null) {
                    if (!mediaPlayer.isPlaying()) {
                        if (isCall == true) {
                            mediaPlayer.start();
                            isCall = false;
                        }
                    }
                }

            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        isCall = true;
                        mediaPlayer.pause();
                    }
                }

            }
        }
    }

    /**
     * Creates and requests the interstitial only when none exists; the anonymous listener set
     * after loading replaces FullAdListener and, on close, opens SettingActivity with the settings
     * icon's extras and requests a fresh ad.
     */
    public void loadInterstitial() {
        if (interstitial == null) {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(getString(R.string.AD_UNIT_ID));

            interstitial.setAdListener(new FullAdListener(this));

            AdRequest ar = new AdRequest.Builder().build();
            interstitial.loadAd(ar);

            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(PlayAudioActivity.this,
                            SettingActivity.class);
                    intent.putExtra("ringtone", resultList[0]);
                    intent.putExtra("filename", ringtoneArray1[0]);
                    intent.putExtra("wallpaperId", godArray[pos]);
                    startActivity(intent);

                    // Nulling the field is required because loadInterstitial does nothing while
                    // interstitial is non-null.
                    interstitial = null;

                    loadInterstitial();
                }
            });
        }
    }

    /**
     * Shows the StartApp ad if one is ready and then loads the next; when none is ready it only
     * starts loading, so a later call can show it.
     */
    public void showStartAppInterstitial() {
        if (Config.startAppAdInner != null) {
            if (Config.startAppAdInner.isReady()) {
                Config.startAppAdInner.showAd();
                Config.startAppAdInner.loadAd();
            } else {
                Config.startAppAdInner.loadAd();
            }
        }
    }
}
