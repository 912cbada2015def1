/*
 * Loads the settings screen from XML into a named preferences file, pads the list and keeps the
 * volume key summary in step with its stored value. The change listener is created once in
 * onCreate, registered in onResume and removed in onPause, so the summary updates only while the
 * screen is showing.
 */
package com.calletor.screen.jkpscreenlight;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class SettingPreferenceFragment extends PreferenceFragment {

	SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = null;
	SharedPreferences preferences = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The file name must be set before the XML is added so that the preferences read and write
		// that file.
		getPreferenceManager().setSharedPreferencesName("JK.Fantasy_SettingPreference.ini");
		addPreferencesFromResource(R.layout.setting_preference);
		preferences = getPreferenceScreen().getSharedPreferences();
		preferenceListener = new PreferenceChangeListener(this);
		// preferences is assigned first because this summary update reads from it.
		updateVolumeKeySummary();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if(view!=null){
			ListView list = view.findViewById(android.R.id.list);
			// Padding is in pixels, so its visible size varies with screen density.
			list.setPadding(20, 20, 20, 20);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(preferenceListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(preferenceListener);
	}

	void updateVolumeKeySummary(){
		// A stored "0" shows the off summary and "1" shows the panel brightness summary. A missing
		// value counts as "1", and any other value leaves the summary as it was.
		String volumeKeyStr = preferences.getString("pk_volume_key", "1");
		if(volumeKeyStr.equalsIgnoreCase("0")){
			findPreference("pk_volume_key").setSummary(R.string.pref_it_su_volume_key_off);
		}else if(volumeKeyStr.equalsIgnoreCase("1")){
			findPreference("pk_volume_key").setSummary(R.string.pref_it_su_volume_key_panel_brightness);
		}
	}

}
