package com.velbezo.shanidevmantra;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.lang.reflect.Field;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * The phone's decoder under Robolectric: ShadowMediaPlayer opens no file, so each bundled sound
 * is registered with the duration read from the WAV that the app ships.
 */
final class Sounds {

	static void register() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		for (Field raw : R.raw.class.getFields()) {
			int id = raw.getInt(null);
			AudioInputStream wav = AudioSystem.getAudioInputStream(
					new BufferedInputStream(context.getResources().openRawResource(id)));
			int duration = (int) (wav.getFrameLength() * 1000 / wav.getFormat().getFrameRate());
			wav.close();
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ context.getPackageName() + "/" + id), new ShadowMediaPlayer.MediaInfo(duration, 0));
		}
	}
}
