package com.velbezo.shanidevmantra;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Settings opened from the player with the extras ringtone (title), filename (raw id) and
 * wallpaperId (drawable id): set the sound as ringtone, the wallpaper as the phone's wallpaper, or
 * read the privacy policy.
 */
public class SettingActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
		final String ringtone = getIntent().getStringExtra("ringtone");
		final int filename = getIntent().getIntExtra("filename", 0);
		final int wallpaperId = getIntent().getIntExtra("wallpaperId", 0);
		
		ListView list = (ListView) findViewById(R.id.listView1);
		list.setAdapter(new ListAdapter1(this, getResources().getStringArray(R.array.setting_array)));
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					// From API 23 writing a system setting needs the user's leave, asked for here.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
							&& !Settings.System.canWrite(SettingActivity.this)) {
						startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
								Uri.parse("package:" + getPackageName())));
						return;
					}
					RingtoneManager.setActualDefaultRingtoneUri(SettingActivity.this,
							RingtoneManager.TYPE_RINGTONE,
							Uri.parse("android.resource://" + getPackageName() + "/" + filename));
					Toast.makeText(SettingActivity.this, ringtone + " is set as ringtone",
							Toast.LENGTH_SHORT).show();
				} else if (position == 1) {
					try {
						WallpaperManager.getInstance(SettingActivity.this).setResource(wallpaperId);
						Toast.makeText(SettingActivity.this, "Wallpaper is set", Toast.LENGTH_SHORT).show();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					startActivity(new Intent(SettingActivity.this, PrivacyPolicyActivity.class));
				}
			}
		});
	}
}
