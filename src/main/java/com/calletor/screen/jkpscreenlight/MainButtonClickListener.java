/*
 * Opens the main activity's color picker when the main button is tapped.
 */
package com.calletor.screen.jkpscreenlight;

import android.view.View;

class MainButtonClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainButtonClickListener(MainActivity a){
		activity = a;
	}

	public void onClick(View v) {
		activity.showColorPicker();
	}
}
