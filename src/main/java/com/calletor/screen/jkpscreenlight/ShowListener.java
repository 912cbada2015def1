/*
 * Dialog show callback with an empty body, so showing the dialog it is attached to triggers
 * nothing further.
 */
package com.calletor.screen.jkpscreenlight;

import android.content.DialogInterface;

class ShowListener implements DialogInterface.OnShowListener {

    final MainActivity activity;

    ShowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        //do nothing
    }
}
