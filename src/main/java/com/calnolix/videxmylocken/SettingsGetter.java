/*
 * Activity with no UI that reads settings.txt from the app's private files, returns its text in a
 * "Settings" result extra with RESULT_OK and finishes at once. If the file is missing or a read
 * fails, the error is only logged and the extra is null.
 */
package com.calnolix.videxmylocken;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SettingsGetter extends Activity {
	private static String SETTINGS_FILE = "settings.txt";
	private String settings;
	private String logTag = "SettingsGetter: ";

	private void loadSettings() {
		FileInputStream fis = null;
		try {
			fis = openFileInput(SETTINGS_FILE);

			// The buffer is sized from available(), and the bytes are later decoded with the
			// platform default charset.
			int size = fis.available();
			byte[] settingsBuffer = new byte[size];
			// an empty file gives an empty buffer, which a read fills with 0 bytes, never -1
			while (fis.read(settingsBuffer) > 0)
				;
			settings = new String(settingsBuffer);
			Log.i(logTag, "read settings: " + settings);
		} catch (FileNotFoundException e) {
			Log.i(logTag, "no settings file found!");
		} catch (IOException ioe) {
			Log.i(logTag, "IOException:" + ioe.toString());
		} catch (Exception e) {
			Log.i(logTag, "Exception:" + e.toString());
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
			}

		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		loadSettings();
		Intent result = new Intent();
		result.putExtra("Settings", settings);
		setResult(Activity.RESULT_OK, result);
		finish();
	}
}
