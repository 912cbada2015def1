package com.calletor.screen.jkpscreenlight;

import android.view.View;
import android.widget.Toast;

class ThanksUseClickListener implements View.OnClickListener {

    final ShareAppActivity activity;

    ThanksUseClickListener(ShareAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same flow as the love button, but records choice 3, the highest value in ShareChoices.
        activity.choice = 3;
        activity.saveChoice();
        Toast.makeText(activity,
                activity.getString(R.string.thanks_use_app),
                Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
