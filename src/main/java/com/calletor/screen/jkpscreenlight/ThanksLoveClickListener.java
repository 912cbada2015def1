/*
 * Sets share status 2, asks the activity to save it, shows a short thank-you toast and then
 * finishes the activity.
 */
package com.calletor.screen.jkpscreenlight;

import android.view.View;

import com.calletor.screen.jkpscreenlight.activity.ShareAppActivity;
import android.widget.Toast;

class ThanksLoveClickListener implements View.OnClickListener {

    final ShareAppActivity activity;

    ThanksLoveClickListener(ShareAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareStatus = 2;
        // Status and save both run before finish, so they happen while the activity is still open.
        activity.saveShareStatus();
        Toast.makeText(activity, activity
                        .getString(R.string.thanks_i_love_you),
                Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
