/*
 * Dialog button listener that does nothing when clicked. Any closing of the dialog comes from the
 * dialog itself.
 */
package com.calletor.screen.jkpscreenlight;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NoOpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
