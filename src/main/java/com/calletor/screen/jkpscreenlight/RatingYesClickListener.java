/*
 * Records choice 1, saves it, thanks the user and opens this app's market: page before closing the
 * rating screen.
 */
package com.calletor.screen.jkpscreenlight;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calletor.screen.jkpscreenlight.activity.PlayRatingActivity;
import android.widget.Toast;

class RatingYesClickListener implements View.OnClickListener {
	final PlayRatingActivity activity;
	RatingYesClickListener(PlayRatingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.ratingChoice = 1;
		activity.saveRatingChoice();
		Toast.makeText(activity, activity.getString(R.string.thanks_i_love_you), Toast.LENGTH_SHORT).show();
		// マーケットへ誘導
		Intent marketURIIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.calletor.screen.jkpscreenlight"));
		// Starting the store first and then finishing leaves the store page on top with the rating
		// screen gone beneath it.
		activity.startActivity(marketURIIntent);
		activity.finish();
	}
}
