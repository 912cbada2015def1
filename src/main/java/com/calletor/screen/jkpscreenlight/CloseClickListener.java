/*
 * Closes the rating screen when tapped, without saving any rating choice, unlike the yes, no and
 * skip listeners.
 */
package com.calletor.screen.jkpscreenlight;

import android.view.View;

import com.calletor.screen.jkpscreenlight.activity.PlayRatingActivity;

class CloseClickListener implements View.OnClickListener{
	final PlayRatingActivity activity;
	CloseClickListener(PlayRatingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
