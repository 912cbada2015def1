/*
 * One-second countdown tick. It decrements countdownSeconds, and on reaching 0 it refreshes the
 * text and finishes the activity; otherwise it reposts itself for one second later.
 */
package com.calletor.screen.jkpscreenlight;

class CountdownTask implements Runnable {

    final MainActivity activity;

    CountdownTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownSeconds--;
        // The test runs after the decrement, so a start value of 1 finishes on the first tick.
        if (activity.countdownSeconds == 0) {
            activity.updateCountdownText();
            activity.finish();
        } else {
            activity.countdownHandler.postDelayed(activity.countdownRunnable, 1000);
            activity.updateCountdownText();
        }
    }
}
