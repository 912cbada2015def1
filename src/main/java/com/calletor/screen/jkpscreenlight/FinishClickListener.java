/*
 * Closes the share screen by finishing the ShareAppActivity when its view is clicked, without
 * setting or saving a share status.
 */
package com.calletor.screen.jkpscreenlight;

import android.view.View;

import com.calletor.screen.jkpscreenlight.activity.ShareAppActivity;

class FinishClickListener implements View.OnClickListener {

    final ShareAppActivity activity;

    FinishClickListener(ShareAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
