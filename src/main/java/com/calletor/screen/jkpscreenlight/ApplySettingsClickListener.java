/*
 * Copies the pending tmp* light settings into the live fields, applies them and closes the
 * settings dialog. The tmp* values are filled in by the radio-button and spinner listeners.
 */
package com.calletor.screen.jkpscreenlight;

import android.app.Dialog;
import android.view.View;

class ApplySettingsClickListener implements View.OnClickListener {

    final MainActivity activity;
    private final Dialog dialog;

    ApplySettingsClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.lightMode = activity.tmpLightMode;
        activity.colorMode = activity.tmpColorMode;
        activity.breathCount = activity.tmpBreathCount;
        activity.breathMinLow = activity.tmpBreathMinLow;
        activity.dynamicSpeed = activity.tmpDynamicSpeed;
        // Runs only after all five copies, so the effect sees the complete new set.
        activity.applyLightEffect();
        dialog.dismiss();
    }
}
