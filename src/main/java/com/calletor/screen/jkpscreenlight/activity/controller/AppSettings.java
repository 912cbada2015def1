/*
 * Holds the light screen's settings in public fields that other controllers read and change, and
 * moves them to and from several SharedPreferences files. init must run first, because every load
 * and save method reaches preferences through the stored activity. Calling loadPreferences after
 * loadState lets a panel-brightness choice replace the stored brightness.
 */
package com.calletor.screen.jkpscreenlight.activity.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.calletor.screen.jkpscreenlight.activity.MainActivity;

/**
 * Settings of the light screen, kept in SharedPreferences under the file names and keys used by
 * earlier versions of the app.
 */
public class AppSettings {
    MainActivity activity;

    public int brightnessLevel;
    public int backgroundColor;
    /**
     * DialogController uses this as an index into COUNTDOWN_MINUTES, so it must stay between 0 and
     * 9.
     */
    public int screenOffIndex;
    /**
     * 0 = fixed colour, 1 = dynamic colour.
     */
    public int colorMode;
    public String volumeKeyMode;
    public String gestureMode;
    /**
     * AdController compares this with openAdWhen to decide whether to ask for an interstitial.
     */
    public int launchCount;
    public int playRatingFlag;
    public int shareAppFlag;

    public void init(MainActivity activity) {
        this.activity = activity;
    }

    public void loadState() {
        SharedPreferences prefs = activity.getSharedPreferences("JK.Fantasy_ScreenLight_V1.0.0.ini", Context.MODE_PRIVATE);
        backgroundColor = prefs.getInt("pickerColor", -5514769);
        brightnessLevel = prefs.getInt("screenBrightness", 4);
        screenOffIndex = prefs.getInt("screenOffIndex", 0);
        colorMode = prefs.getInt("fx_color_mode", 0);

        // The default of 1 makes the first launch count as 1.
        prefs = activity.getSharedPreferences("JK.Fantasy_CEC_ForNotCamera_V1.0.6.ini", Context.MODE_PRIVATE);
        launchCount = prefs.getInt("app_used_count", 1);
    }

    /**
     * Stores the launch count plus one, so this launch's prompt checks used the value before it.
     * commit() writes synchronously, before the activity goes away.
     */
    public void saveState() {
        SharedPreferences prefs = activity.getSharedPreferences("JK.Fantasy_ScreenLight_V1.0.0.ini", Context.MODE_PRIVATE);
        prefs.edit().putInt("pickerColor", backgroundColor)
                .putInt("screenBrightness", brightnessLevel)
                .putInt("screenOffIndex", screenOffIndex)
                .putInt("fx_color_mode", colorMode).commit();

        // Only the launch count lives in this second file.
        prefs = activity.getSharedPreferences("JK.Fantasy_CEC_ForNotCamera_V1.0.6.ini", Context.MODE_PRIVATE);
        prefs.edit().putInt("app_used_count", launchCount + 1).commit();
    }

    public void loadPreferences() {
        SharedPreferences prefs = activity.getSharedPreferences("JK.Fantasy_SettingPreference.ini", Context.MODE_PRIVATE);
        volumeKeyMode = prefs.getString("pk_volume_key", "1");
        String panelBrightMode = prefs.getString("pk_panel_bright", "0");
        // Stored "1", "2" and "3" give levels 0, 4 and 8; "0" or any other value keeps the level
        // loaded earlier, so stored "2" yields 4.
        if (panelBrightMode.compareToIgnoreCase("1") == 0) {
            brightnessLevel = 0;
        } else if (panelBrightMode.compareToIgnoreCase("2") == 0) {
            brightnessLevel = 4;
        } else if (panelBrightMode.compareToIgnoreCase("3") == 0) {
            brightnessLevel = 8;
        }
        gestureMode = prefs.getString("pk_gesture_mode", "1");
    }

    /**
     * Panel brightness is only read, never written here, so this method saves just the two mode
     * strings.
     */
    public void savePreferences() {
        SharedPreferences prefs = activity.getSharedPreferences("JK.Fantasy_SettingPreference.ini", Context.MODE_PRIVATE);
        prefs.edit().putString("pk_volume_key", volumeKeyMode)
                .putString("pk_gesture_mode", gestureMode).commit();
    }

    /**
     * Both flags are read from the same file, default to 0 when absent, and have no save method in
     * this class.
     */
    public void loadPlayRating() {
        SharedPreferences prefs = activity.getSharedPreferences("JK.Fantasy_PlayRating.ini", Context.MODE_PRIVATE);
        playRatingFlag = prefs.getInt("play_rating_flag", 0);
    }

    public void loadShareApp() {
        SharedPreferences prefs = activity.getSharedPreferences("JK.Fantasy_PlayRating.ini", Context.MODE_PRIVATE);
        shareAppFlag = prefs.getInt("share_app_flag", 0);
    }
}
