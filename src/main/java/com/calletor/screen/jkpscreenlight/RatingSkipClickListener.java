/*
 * Records choice 3 when the user skips rating, saves it, shows a thank-you-for-using toast and
 * closes the rating screen.
 */
package com.calletor.screen.jkpscreenlight;

import android.view.View;

import com.calletor.screen.jkpscreenlight.activity.PlayRatingActivity;
import android.widget.Toast;

class RatingSkipClickListener implements View.OnClickListener {
	final PlayRatingActivity activity;
	RatingSkipClickListener(PlayRatingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {// スキップボタンが押されたときのリスナー
		// The choice is saved before finish so that it is stored even though the screen closes
		// right after.
		activity.ratingChoice = 3;
		activity.saveRatingChoice();
		Toast.makeText(activity, activity.getString(R.string.thanks_use_app), Toast.LENGTH_SHORT).show();
		activity.finish();//Activityを終了させ、バックボタン用に表示させない
	}
}
