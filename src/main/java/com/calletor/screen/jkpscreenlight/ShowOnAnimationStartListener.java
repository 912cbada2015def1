/*
 * Makes the main activity's botBarLayout visible as soon as its animation starts so that it shows
 * while it animates; end and repeat events are ignored.
 */
package com.calletor.screen.jkpscreenlight;

import android.view.View;
import android.view.animation.Animation;

class ShowOnAnimationStartListener implements Animation.AnimationListener {

	final ToggleAnimationClickListener owner;

	ShowOnAnimationStartListener(ToggleAnimationClickListener toggleAnimationClickListener){
		owner = toggleAnimationClickListener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.activity.botBarLayout.setVisibility(View.VISIBLE);
	}

}
