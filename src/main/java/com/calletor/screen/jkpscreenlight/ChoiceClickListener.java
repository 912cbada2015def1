/*
 * Records the index of the tapped single-choice item in countdownSelection. Nothing takes effect
 * until ApplyChoiceClickListener copies it.
 */
package com.calletor.screen.jkpscreenlight;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ChoiceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.countdownSelection = which;
    }
}
