/*
 * For messages whose what is 512, restarts the countdown from screenOffIndex and reapplies the
 * light effect. Every message, including that one, is then passed to the base Handler.
 */
package com.calletor.screen.jkpscreenlight;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {

    final MainActivity activity;

    TimerHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 512) {
            // These are the same restart steps as ApplyChoiceClickListener: cancel the pending
            // tick, then post a new one only when screenOffIndex is not 0. Cancelling first keeps
            // two ticks from running at once.
            activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
            if (activity.screenOffIndex == 0) {
                activity.updateCountdownText();
            } else {
                activity.computeCountdownSeconds();
                activity.updateCountdownText();
                activity.countdownHandler.postDelayed(activity.countdownRunnable, 1000);
            }
            activity.applyLightEffect();
        }

        super.handleMessage(msg);
    }
}
