/*
 * Commits the countdown option picked in the choice dialog and restarts the one-second countdown
 * tick. It copies countdownSelection, which ChoiceClickListener fills in, into screenOffIndex and
 * cancels any pending tick first.
 */
package com.calletor.screen.jkpscreenlight;

import android.content.DialogInterface;

class ApplyChoiceClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ApplyChoiceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.screenOffIndex = activity.countdownSelection;
        activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
        // Option 0 leaves the tick cancelled, so only the countdown text is refreshed and nothing
        // is posted.
        if (activity.screenOffIndex == 0) {
            activity.updateCountdownText();
        } else {
            activity.computeCountdownSeconds();
            activity.updateCountdownText();
            activity.countdownHandler.postDelayed(activity.countdownRunnable, 1000);
        }
    }
}
