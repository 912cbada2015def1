/*
 * Records choice 2 when the user declines to rate, saves it, thanks the user with a toast and
 * closes the rating screen.
 */
package com.calletor.screen.jkpscreenlight;

import android.view.View;

import com.calletor.screen.jkpscreenlight.activity.PlayRatingActivity;
import android.widget.Toast;

class RatingNoClickListener implements View.OnClickListener {
	final PlayRatingActivity activity;
	RatingNoClickListener(PlayRatingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Choice codes in these listeners are 1 for yes, 2 for no and 3 for skip.
		activity.ratingChoice = 2;
		activity.saveRatingChoice();
		Toast.makeText(activity, activity.getString(R.string.thanks_i_love_you), Toast.LENGTH_SHORT).show();
		activity.finish();//Activityを終了させ、バックボタン用に表示させない
	}
}
