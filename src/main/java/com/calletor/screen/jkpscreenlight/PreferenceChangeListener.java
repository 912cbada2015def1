/*
 * Refreshes the fragment's volume key summary when that preference changes and ignores every other
 * key; the fragment registers and unregisters this listener.
 */
package com.calletor.screen.jkpscreenlight;

import android.content.SharedPreferences;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	final SettingPreferenceFragment fragment;

	PreferenceChangeListener(SettingPreferenceFragment f){
		fragment = f;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if(key.equals("pk_volume_key")){
			fragment.updateVolumeKeySummary();
		}
	}
}
