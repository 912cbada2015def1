/*
 * Sets share status 3, asks the activity to save it, shows a short thank-you toast and then
 * finishes the activity.
 */
package com.calletor.screen.jkpscreenlight;

import android.view.View;

import com.calletor.screen.jkpscreenlight.activity.ShareAppActivity;
import android.widget.Toast;

class ThanksUseClickListener implements View.OnClickListener {

    final ShareAppActivity activity;

    ThanksUseClickListener(ShareAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareStatus = 3;
        // Status and save both run before finish, so they happen while the activity is still open.
        activity.saveShareStatus();
        Toast.makeText(activity,
                activity.getString(R.string.thanks_use_app),
                Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
