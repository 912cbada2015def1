package com.calletor.screen.jkpscreenlight.activity.controller;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.calletor.screen.jkpscreenlight.R;
import com.calletor.screen.jkpscreenlight.activity.MainActivity;

/**
 * Screen-off countdown. The chosen index is kept in appSettings.screenOffIndex, and the button
 * shows the time left, once a second. At zero the activity finishes.
 */
public class DialogController {
    /**
     * Minutes for each dialog item. Index 0 is "never".
     */
    static final int[] COUNTDOWN_MINUTES = {0, 1, 3, 5, 10, 20, 30, 40, 50, 60};

    MainActivity activity;
    int countdownSelection = 0;
    int countdownSeconds = -1;
    boolean counting = false;
    Handler countdownHandler = new Handler(Looper.getMainLooper());
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds == 0) {
                counting = false;
                updateCountdownText();
                activity.finish();
            } else {
                countdownHandler.postDelayed(countdownRunnable, 1000);
                updateCountdownText();
            }
        }
    };

    public void init(MainActivity activity) {
        this.activity = activity;
    }

    public Dialog createCountdownDialog() {
        countdownSelection = activity.appSettings.screenOffIndex;
        // The position of each item is its screenOffIndex, matching COUNTDOWN_MINUTES.
        final CharSequence[] items = {
                activity.getString(R.string.dlg_countdown_never),
                activity.getString(R.string.dlg_countdown_1min),
                activity.getString(R.string.dlg_countdown_3min),
                activity.getString(R.string.dlg_countdown_5min),
                activity.getString(R.string.dlg_countdown_10min),
                activity.getString(R.string.dlg_countdown_20min),
                activity.getString(R.string.dlg_countdown_30min),
                activity.getString(R.string.dlg_countdown_40min),
                activity.getString(R.string.dlg_countdown_50min),
                activity.getString(R.string.dlg_countdown_60min)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.dlg_countdown_title))
                .setSingleChoiceItems(items, countdownSelection, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        countdownSelection = which;
                    }
                })
                .setPositiveButton(activity.getString(R.string.dlg_countdown_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.appSettings.screenOffIndex = countdownSelection;
                        startCountdown();
                    }
                })
                .setNegativeButton(activity.getString(R.string.dlg_countdown_cancel), null);
        return builder.create();
    }

    /**
     * Shows the saved choice on the button: its full time, or "never".
     */
    public void setupViews() {
        countdownSeconds = COUNTDOWN_MINUTES[activity.appSettings.screenOffIndex] * 60;
        updateCountdownText();
    }

    public void restoreState() {
        startCountdown();
    }

    public void pause() {
        countdownHandler.removeCallbacks(countdownRunnable);
    }

    public void resume() {
        countdownHandler.removeCallbacks(countdownRunnable);
        if (counting) {
            countdownHandler.postDelayed(countdownRunnable, 1000);
        }
    }

    /**
     * Starts the saved choice from its full time, or stops the countdown for index 0. Any pending
     * tick is removed first, so two never run at once.
     */
    void startCountdown() {
        countdownHandler.removeCallbacks(countdownRunnable);
        setupViews();
        counting = activity.appSettings.screenOffIndex != 0;
        if (counting) {
            countdownHandler.postDelayed(countdownRunnable, 1000);
        }
    }

    @SuppressLint("DefaultLocale")
    void updateCountdownText() {
        if (activity.appSettings.screenOffIndex == 0) {
            activity.countdownButton.setText(activity.getString(R.string.dlg_countdown_never));
        } else {
            // Minutes and seconds, no hour field: 90 gives "01 : 30" and 3600 gives "60 : 00".
            int min = countdownSeconds / 60;
            int sec = countdownSeconds % 60;
            activity.countdownButton.setText(String.format("%02d : %02d", min, sec));
        }
    }
}
