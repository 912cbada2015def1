/*
 * Dialog dismiss callback with an empty body, so dismissing the dialog it is attached to triggers
 * nothing further.
 */
package com.calletor.screen.jkpscreenlight;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final MainActivity activity;

    DismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //do nothing
    }
}
