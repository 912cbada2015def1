/*
 * Opens the main activity's function dialog when the second button is tapped.
 */
package com.calletor.screen.jkpscreenlight;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {

	final MainActivity activity;

	SecondButtonClickListener(MainActivity a){
		activity = a;
	}

	public void onClick(View v) {
		activity.showFunctionDialog();
	}
}
