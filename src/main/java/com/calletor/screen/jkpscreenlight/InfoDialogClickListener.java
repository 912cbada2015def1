/*
 * Builds a fresh countdown dialog from the main activity on each tap and shows it.
 */
package com.calletor.screen.jkpscreenlight;

import android.app.Dialog;
import android.view.View;

class InfoDialogClickListener implements View.OnClickListener {

	final MainActivity activity;

	InfoDialogClickListener(MainActivity a){
		activity = a;
	}

	public void onClick(View v) {
		Dialog dialog = activity.createCountdownDialog();
		dialog.show();
	}
}
