package com.calletor.screen.jkpscreenlight.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConsentChecker {

    /**
     * Reads the IAB TCF v2 keys a consent tool stores. Consent is given when GDPR does not apply,
     * or when purpose 1 (store and access information on a device) is consented to.
     */
    public static boolean hasConsent(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int gdprApplies = prefs.getInt("IABTCF_gdprApplies", 0);
        String purposeConsents = prefs.getString("IABTCF_PurposeConsents", "");
        return gdprApplies != 1 || purposeConsents.startsWith("1");
    }
}
