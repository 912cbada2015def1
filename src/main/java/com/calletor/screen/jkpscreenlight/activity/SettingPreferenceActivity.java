/*
 * Hosts the settings screen full-screen by placing a new SettingPreferenceFragment as the whole
 * content view.
 */
package com.calletor.screen.jkpscreenlight.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.calletor.screen.jkpscreenlight.SettingPreferenceFragment;

public class SettingPreferenceActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Hides the status bar before the fragment is added.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Uses replace rather than add, so any fragment already in the content container is
        // swapped out.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingPreferenceFragment())
                .commit();

    }
}
