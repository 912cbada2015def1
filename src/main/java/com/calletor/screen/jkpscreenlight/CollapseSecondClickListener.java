/*
 * Selects the first of two radio buttons, unchecks the second, hides the linked options layout and
 * sets the pending color mode to 0.
 */
package com.calletor.screen.jkpscreenlight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

class CollapseSecondClickListener implements View.OnClickListener {

    final MainActivity activity;
    private final RadioButton first, second;
    private final LinearLayout layout;

    CollapseSecondClickListener(MainActivity activity,
                                RadioButton first,
                                RadioButton second,
                                LinearLayout layout) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Both buttons are set explicitly. ExpandSecondClickListener does the mirror steps, so the
        // pair toggle tmpColorMode between 0 and 1, and nothing is applied until the settings are
        // confirmed.
        first.setChecked(true);
        second.setChecked(false);
        layout.setVisibility(View.GONE);
        activity.tmpColorMode = 0;
    }
}
