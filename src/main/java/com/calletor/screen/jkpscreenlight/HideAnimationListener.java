/*
 * Hides the bottom bar when its slide-down animation ends, so the bar stays visible while it
 * animates and only then is set to GONE. It reaches the activity through the
 * ToggleAnimationClickListener that created it.
 */
package com.calletor.screen.jkpscreenlight;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final ToggleAnimationClickListener toggleListener;

    HideAnimationListener(ToggleAnimationClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //do nothing
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        toggleListener.activity.botBarLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //do nothing
    }
}
