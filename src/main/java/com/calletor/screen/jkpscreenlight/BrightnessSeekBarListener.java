/*
 * Applies each seek bar move straight to the window brightness and stores the raw level on the
 * activity.
 */
package com.calletor.screen.jkpscreenlight;

import android.view.WindowManager;
import android.widget.SeekBar;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final MainActivity activity;

	BrightnessSeekBarListener(MainActivity a){
		activity = a;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.brightnessLevel = progress;
		WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
		// Progress 0 gives 0.2 and progress 8 gives 1.0, so the lowest step still leaves the
		// screen lit.
		layoutParams.screenBrightness = (progress + 2) / 10.0f;
		activity.getWindow().setAttributes(layoutParams);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
