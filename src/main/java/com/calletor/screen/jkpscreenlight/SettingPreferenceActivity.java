/*
 * Shows the settings full screen by putting a new SettingPreferenceFragment in the activity's
 * content area. Because replace is used, a recreated activity swaps in a fresh fragment.
 */
package com.calletor.screen.jkpscreenlight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

public class SettingPreferenceActivity extends Activity {

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingPreferenceFragment()).commit();
	}

}
