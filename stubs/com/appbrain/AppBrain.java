/*
 * Stand-in for the AppBrain ad SDK, which no registry here serves. It holds only the members that
 * the app's ad controllers call: there are no remote settings, so every setting gives back its
 * default, and no interstitial is ever shown.
 */
package com.appbrain;

import android.content.Context;

public class AppBrain {

    public static class Settings {
        public String get(String key, String defaultValue) {
            return defaultValue;
        }
    }

    public static class Ads {
        public boolean showInterstitial(Context context) {
            return false;
        }

        public boolean maybeShowInterstitial(Context context) {
            return false;
        }
    }

    private static final Settings settings = new Settings();
    private static final Ads ads = new Ads();

    public static void init(Context context) {
    }

    public static Settings getSettings() {
        return settings;
    }

    public static Ads getAds() {
        return ads;
    }
}
