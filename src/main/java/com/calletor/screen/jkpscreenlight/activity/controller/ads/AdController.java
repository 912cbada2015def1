package com.calletor.screen.jkpscreenlight.activity.controller.ads;

import android.widget.LinearLayout;

import com.appbrain.AppBrain;
import com.calletor.screen.jkpscreenlight.R;
import com.calletor.screen.jkpscreenlight.activity.MainActivity;

/**
 * Ad area and the interstitial asked for on back press, through AppBrain.
 */
public class AdController {
    MainActivity activity;
    int appBrainMaybeShow = 0;
    int openAdWhen = 0;

    public void init(MainActivity activity) {
        this.activity = activity;
        AppBrain.init(activity);
    }

    /**
     * Raises the ad area so it draws over the full-screen content.
     */
    public void initAdView() {
        LinearLayout adLayout = activity.findViewById(R.id.layout_ad);
        adLayout.bringToFront();
    }

    /**
     * Parsing stops at the first bad value, and the fields not yet read keep their defaults.
     */
    public void loadAd() {
        try {
            appBrainMaybeShow = Integer.valueOf(AppBrain.getSettings().get("appbrain_maybeShow", "0"));
            openAdWhen = Integer.valueOf(AppBrain.getSettings().get("open_ad_when", "0"));
        } catch (Exception e) {
        }
    }

    /**
     * Asks for the interstitial once the launch count reaches openAdWhen, then lets back close the
     * activity.
     */
    public void handleBackPressed() {
        if (activity.appSettings.launchCount >= openAdWhen) {
            if (appBrainMaybeShow == 0) {
                AppBrain.getAds().showInterstitial(activity);
            } else {
                AppBrain.getAds().maybeShowInterstitial(activity);
            }
        }
        activity.backPressAllowed = true;
    }

    public void pause() {
    }

    public void resume() {
    }
}
