/*
 * Slides the bottom bar out or in on each click, depending on botBarVisible. The hide path leaves
 * the bar in the layout until HideAnimationListener sets it to GONE at the end of the animation.
 * The show path passes a ShowOnAnimationStartListener to the slide-up animation.
 */
package com.calletor.screen.jkpscreenlight;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ToggleAnimationClickListener implements View.OnClickListener {

    final MainActivity activity;


    ToggleAnimationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // botBarVisible flips at click time, not when the animation ends.
        if (activity.botBarVisible) {
            Animation slideAnim = AnimationUtils.loadAnimation(
                    activity.getApplicationContext(), R.anim.slide_down);
            // The listener receives this click listener, not the activity, and reaches the bar
            // through its activity field.
            slideAnim.setAnimationListener(new HideAnimationListener(this));
            activity.botBarLayout.startAnimation(slideAnim);
        } else {
            Animation slideAnim = AnimationUtils.loadAnimation(
                    activity.getApplicationContext(), R.anim.slide_up);
            slideAnim.setAnimationListener(new ShowOnAnimationStartListener(this));
            activity.botBarLayout.startAnimation(slideAnim);
        }

        // Because the flag already holds the target state, a second click during a running
        // animation starts the opposite animation on the bar.
        activity.botBarVisible = !activity.botBarVisible;
    }
}
